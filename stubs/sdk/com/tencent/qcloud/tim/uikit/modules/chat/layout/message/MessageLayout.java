// Stand-in for Tencent TUIKit's MessageLayout: the message list of a chat, with the look settings its holders read.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupMenu;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class MessageLayout extends RecyclerView {
    OnItemClickListener mOnItemClickListener;

    public MessageLayout(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setAvatar(int resId) {
        Properties.INSTANCE.avatar = resId;
    }

    public void setAvatarRadius(int radius) {
        Properties.INSTANCE.avatarRadius = radius;
    }

    public void setAvatarSize(int[] size) {
        Properties.INSTANCE.avatarSize = size;
    }

    public void setRightNameVisibility(int visibility) {
        Properties.INSTANCE.rightNameVisibility = visibility;
    }

    public void setLeftNameVisibility(int visibility) {
        Properties.INSTANCE.leftNameVisibility = visibility;
    }

    public void setChatContextFontSize(int size) {
        Properties.INSTANCE.chatContextFontSize = size;
    }

    public void setRightChatContentFontColor(int color) {
        Properties.INSTANCE.rightChatContentFontColor = color;
    }

    public void setLeftChatContentFontColor(int color) {
        Properties.INSTANCE.leftChatContentFontColor = color;
    }

    public void setChatTimeBubble(Drawable bubble) {
        Properties.INSTANCE.chatTimeBubble = bubble;
    }

    public void setChatTimeFontSize(int size) {
        Properties.INSTANCE.chatTimeFontSize = size;
    }

    public void setChatTimeFontColor(int color) {
        Properties.INSTANCE.chatTimeFontColor = color;
    }

    public void setTipsMessageBubble(Drawable bubble) {
        Properties.INSTANCE.tipsMessageBubble = bubble;
    }

    public void setTipsMessageFontSize(int size) {
        Properties.INSTANCE.tipsMessageFontSize = size;
    }

    public void setTipsMessageFontColor(int color) {
        Properties.INSTANCE.tipsMessageFontColor = color;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** index is the message's place in the list data (adapter position minus the header). */
    public void showItemPopMenu(int index, final MessageInfo messageInfo, View view) {
        // The menu offers only copy here, which copies the message's extra as text; the real kit's
        // long-press menu also offers delete and, for your own messages, revoke.
        PopupMenu menu = new PopupMenu(getContext(), view);
        menu.getMenu().add("复制");
        menu.setOnMenuItemClickListener(item -> {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("message", String.valueOf(messageInfo.getExtra())));
            return true;
        });
        menu.show();
    }

    public interface OnItemClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);
    }

    /** Look settings shared by every message holder. */
    public static class Properties {
        static final Properties INSTANCE = new Properties();
        int avatar;
        int avatarRadius;
        int[] avatarSize;
        int rightNameVisibility;
        int leftNameVisibility;
        int chatContextFontSize;
        int rightChatContentFontColor;
        int leftChatContentFontColor;
        Drawable chatTimeBubble;
        int chatTimeFontSize;
        int chatTimeFontColor;
        Drawable tipsMessageBubble;
        int tipsMessageFontSize;
        int tipsMessageFontColor;

        public static Properties getInstance() {
            return INSTANCE;
        }

        public int getChatContextFontSize() {
            return chatContextFontSize;
        }

        public int getRightChatContentFontColor() {
            return rightChatContentFontColor;
        }

        public int getLeftChatContentFontColor() {
            return leftChatContentFontColor;
        }

        public Drawable getTipsMessageBubble() {
            return tipsMessageBubble;
        }

        public int getTipsMessageFontSize() {
            return tipsMessageFontSize;
        }

        public int getTipsMessageFontColor() {
            return tipsMessageFontColor;
        }
    }
}
