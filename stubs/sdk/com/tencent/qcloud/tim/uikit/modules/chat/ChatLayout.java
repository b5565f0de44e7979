// Stand-in for Tencent TUIKit's ChatLayout: title bar, message list and an input bar whose send button
// adds a text message to the in-memory conversation of the ChatInfo id and to the list.
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatLayout extends LinearLayout {
    protected MessageListAdapter mAdapter;
    private final TitleBarLayout mTitleBar;
    private final MessageLayout mMessageLayout;
    private final LinearLayout mInputLayout;
    private final List<MessageInfo> mMessages = new ArrayList<>();
    private ChatInfo mChatInfo;

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        mTitleBar = new TitleBarLayout(context);
        mMessageLayout = new MessageLayout(context);
        mInputLayout = new LinearLayout(context);
        final EditText input = new EditText(context);
        Button send = new Button(context);
        send.setText("发送");
        mInputLayout.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mInputLayout.addView(send);
        addView(mTitleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mMessageLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(mInputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Only plain text is sent here, and the message joins the list right after sendMessage,
        // with no sending state or failure shown; the real kit's input bar also offers emoji,
        // voice, image and file input.
        send.setOnClickListener(v -> {
            String text = input.getText().toString();
            if (text.isEmpty()) {
                return;
            }
            TIMTextElem elem = new TIMTextElem();
            elem.setText(text);
            TIMMessage msg = new TIMMessage();
            msg.addElement(elem);
            TIMConversation conversation = TIMManager.getInstance().getConversation(mChatInfo.getId());
            conversation.sendMessage(msg);
            mMessages.add(new MessageInfo(msg));
            mAdapter.notifyItemInserted(mMessages.size());
            mMessageLayout.scrollToPosition(mMessages.size());
            input.setText("");
            ConversationManagerKit.getInstance().onRefreshConversation(Collections.singletonList(conversation));
        });
    }

    public void initDefault() {
        mAdapter = new MessageListAdapter();
        mMessageLayout.setAdapter(mAdapter);
    }

    public void setChatInfo(ChatInfo chatInfo) {
        mChatInfo = chatInfo;
        mTitleBar.setTitle(chatInfo.getChatName(), ITitleBarLayout.POSITION.MIDDLE);
        mMessages.clear();
        for (TIMMessage msg : TIMManager.getInstance().getConversation(chatInfo.getId()).getMessages()) {
            mMessages.add(new MessageInfo(msg));
        }
        mAdapter.setDataSource(mMessages);
        mMessageLayout.scrollToPosition(mMessages.size());
    }

    public TitleBarLayout getTitleBar() {
        return mTitleBar;
    }

    public MessageLayout getMessageLayout() {
        return mMessageLayout;
    }

    public ViewGroup getInputLayout() {
        return mInputLayout;
    }
}
