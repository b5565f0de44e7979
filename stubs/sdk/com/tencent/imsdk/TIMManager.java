// Stand-in for Tencent IM SDK's TIMManager: a small in-memory IM (login user, each identity's own conversations,
// push token); the real SDK needs its native library and Tencent's service.
package com.tencent.imsdk;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();
    private final Map<String, Map<String, TIMConversation>> conversations = new HashMap<>(); // identity -> peer -> conversation
    private String loginUser = "";
    private TIMOfflinePushToken offlinePushToken;

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public void login(String identifier, String userSig, TIMCallBack callBack) {
        if (TextUtils.isEmpty(identifier) || TextUtils.isEmpty(userSig)) {
            callBack.onError(6017, "invalid identifier or userSig");
            return;
        }
        loginUser = identifier;
        callBack.onSuccess();
    }

    public String getLoginUser() {
        return loginUser;
    }

    public TIMConversation getConversation(String peer) {
        return conversation(loginUser, peer);
    }

    /** The owner's conversation with peer, made on first use. */
    TIMConversation conversation(String owner, String peer) {
        return mine(owner).computeIfAbsent(peer, TIMConversation::new);
    }

    private Map<String, TIMConversation> mine(String owner) {
        return conversations.computeIfAbsent(owner, o -> new LinkedHashMap<>());
    }

    public List<TIMConversation> getConversationList() {
        return new ArrayList<>(mine(loginUser).values());
    }

    public void deleteConversation(String peer) {
        mine(loginUser).remove(peer);
    }

    public void setOfflinePushToken(TIMOfflinePushToken token, TIMCallBack callBack) {
        offlinePushToken = token;
        callBack.onSuccess();
    }

    public TIMOfflinePushToken getOfflinePushToken() {
        return offlinePushToken;
    }
}
