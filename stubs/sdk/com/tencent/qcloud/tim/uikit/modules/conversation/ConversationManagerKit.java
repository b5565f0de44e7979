// Stand-in for Tencent TUIKit's ConversationManagerKit: builds the conversation list from the in-memory IM's
// conversations that have messages (pinned first, then newest first) and keeps it up to date. Like the kit,
// loadConversation answers later, on the main thread.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ConversationManagerKit {
    private static final ConversationManagerKit INSTANCE = new ConversationManagerKit();
    private final Set<String> mTopIds = new HashSet<>();
    private ConversationProvider mProvider;

    public static ConversationManagerKit getInstance() {
        return INSTANCE;
    }

    public void loadConversation(IUIKitCallBack callBack) {
        mProvider = new ConversationProvider();
        onRefreshConversation(TIMManager.getInstance().getConversationList());
        final ConversationProvider provider = mProvider;
        new Handler(Looper.getMainLooper()).post(() -> callBack.onSuccess(provider));
    }

    /** Puts the given conversations' current state into the loaded list. */
    public void onRefreshConversation(List<TIMConversation> conversations) {
        if (mProvider == null) {
            return;
        }
        List<ConversationInfo> list = mProvider.getDataSource();
        for (TIMConversation conversation : conversations) {
            for (int i = list.size() - 1; i >= 0; i--) {
                if (conversation.getPeer().equals(list.get(i).getId())) {
                    list.remove(i);
                }
            }
            TIMMessage last = conversation.getLastMsg();
            if (last != null) {
                ConversationInfo info = new ConversationInfo();
                info.setType(ConversationInfo.TYPE_COMMON);
                info.setId(conversation.getPeer());
                // The peer id doubles as the title here; the real kit shows a contact or group
                // name when it has one.
                info.setTitle(conversation.getPeer());
                // Pins live only in memory here, so they are lost when the process ends; the real
                // kit saves them in shared preferences.
                info.setTop(mTopIds.contains(conversation.getPeer()));
                info.setLastMessage(new MessageInfo(last));
                list.add(info);
            }
        }
        sortAndNotify();
    }

    public void setConversationTop(String id, boolean isTop) {
        if (isTop) {
            mTopIds.add(id);
        } else {
            mTopIds.remove(id);
        }
        for (ConversationInfo info : mProvider.getDataSource()) {
            if (id.equals(info.getId())) {
                info.setTop(isTop);
            }
        }
        sortAndNotify();
    }

    public void deleteConversation(int index, ConversationInfo conversation) {
        TIMManager.getInstance().deleteConversation(conversation.getId());
        mProvider.getDataSource().remove(index);
        mProvider.notifyChanged();
    }

    private void sortAndNotify() {
        Collections.sort(mProvider.getDataSource(), (a, b) -> a.isTop() != b.isTop() ? (a.isTop() ? -1 : 1)
                : Long.compare(time(b), time(a)));
        mProvider.notifyChanged();
    }

    private static long time(ConversationInfo info) {
        return info.getLastMessage() == null ? 0 : info.getLastMessage().getMsgTime();
    }
}
