/*
 * Two static helpers for the conversation UI. One sets text sizes and round icons on a
 * ConversationListLayout; the other opens a one-to-one chat. startChat builds a C2C ChatInfo for
 * the given id and name, then asks the IM SDK for that user's profile. Only in the success
 * callback does it start ChatActivity, with the ChatInfo under CHAT_INFO, the key ChatActivity
 * reads.
 */
package com.sw.findlove.im;

import android.content.Context;
import android.content.Intent;

import com.sw.findlove.utils.ToastUtil;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;

import java.util.ArrayList;
import java.util.List;

public class ConversationLayoutHelper {

    public static void customizeConversation(ConversationListLayout layout){
        layout.setItemTopTextSize(16);
        layout.setItemBottomTextSize(12);
        layout.setItemDateTextSize(10);

        layout.enableItemRoundIcon(true);
    }
    /**
     * ChatActivity starts only after the profile lookup for id succeeds. If the lookup fails, no
     * chat opens and a toast says so.
     */
    public static void startChat(final Context context, final String id, final String name){
        final ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(TIMConversationType.C2C);
        chatInfo.setId(id);
        chatInfo.setChatName(name);

        // The profile call takes a list, so the single id is wrapped in one. The returned profiles
        // are not read; the call only decides whether the chat opens.
        ArrayList<String> list = new ArrayList<>();
        list.add(id);
        TIMFriendshipManager.getInstance().getUsersProfile(list, false, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int i, String s) {
                ToastUtil.getInstance().showShortToast("打开聊天失败");
            }

            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("CHAT_INFO", chatInfo);
                // Needed because context may be a non-Activity context, which can only start an
                // activity in a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });


    }
}
