// Stand-in for Tencent IM SDK's TIMFriendshipManager: profiles of the in-memory IM's users.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    /**
     * Answers at once, never through onError; the real SDK fetches from Tencent's service.
     */
    public void getUsersProfile(List<String> identifiers, boolean forceUpdate, TIMValueCallBack<List<TIMUserProfile>> callBack) {
        List<TIMUserProfile> profiles = new ArrayList<>();
        for (String id : identifiers) {
            profiles.add(new TIMUserProfile(id));
        }
        callBack.onSuccess(profiles);
    }

    public void getSelfProfile(TIMValueCallBack<TIMUserProfile> callBack) {
        callBack.onSuccess(new TIMUserProfile(TIMManager.getInstance().getLoginUser()));
    }
}
