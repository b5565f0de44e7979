/*
 * Binds one row of the conversation list. It first rewrites the extra text of a revoked last
 * message into a notice, then fills the title, last message, time and unread badge, and applies
 * any text sizes set on the owning adapter. Last it picks the icon: the "admin" conversation gets
 * the system icon and the 通知 title, other one-to-one rows load their avatar with GlideUtil, and
 * group rows keep the placeholder. Message and time text are cleared on each bind because recycled
 * holders keep the previous row's values.
 */
package com.sw.findlove.im;

import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sw.findlove.R;
import com.sw.findlove.utils.GlideUtil;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.holder.ConversationBaseHolder;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;

import java.util.Date;

/**
 * 会话列表面板，整个大条目的自定义
 */
public class CustomConversationCommonHolder extends ConversationBaseHolder {
    /**
     * Filled from the row layout in the constructor. deleteTv and leftItemLayout are also read by
     * CustomConversationListAdapter to attach click handlers.
     */
    protected LinearLayout leftItemLayout;
    protected ImageView conversationIconView;
    protected TextView titleText;
    protected TextView messageText;
    protected TextView timelineText;
    protected TextView unreadText;
    protected TextView deleteTv;

    public CustomConversationCommonHolder(View itemView) {
        super(itemView);
        //leftItem区域
        leftItemLayout = rootView.findViewById(R.id.item_left);
        //头像
        conversationIconView = rootView.findViewById(R.id.conversation_icon);
        //title
        titleText = rootView.findViewById(R.id.conversation_title);
        //最后一条消息
        messageText = rootView.findViewById(R.id.conversation_last_msg);
        //最后一条消息时间
        timelineText = rootView.findViewById(R.id.conversation_time);
        //未读消息计数
        unreadText = rootView.findViewById(R.id.conversation_unread);
        //删除
        deleteTv = rootView.findViewById(R.id.detele_tv);
    }

    @Override
    public void layoutViews(ConversationInfo conversation, int position) {
        MessageInfo lastMessageInfo = conversation.getLastMessage();
        // The notice is written into the message's extra, so the same MessageInfo keeps it
        // afterwards and Html.fromHtml below renders it.
        if(lastMessageInfo != null && lastMessageInfo.getStatus() == MessageInfo.MSG_STATUS_REVOKE) {
            if (lastMessageInfo.isSelf()) {
               lastMessageInfo.setExtra("您撤回了一条消息");
            } else if (lastMessageInfo.isGroup()) {
                // The revoker's id is wrapped in quotes and a blue font tag. For a sender u1 the
                // row shows "u1" in blue, followed by 撤回了一条消息.
                String revoker = "\"<font color=\"#338BFF\">" +  lastMessageInfo.getFromUser() + "</font>\"";
                lastMessageInfo.setExtra(revoker + "撤回了一条消息");
            } else {
                lastMessageInfo.setExtra("对方撤回了一条消息");
            }
        }

        // Pinned rows get the top-conversation color; the admin branch below sets its row back to
        // white.
        if(conversation.isTop()){
            leftItemLayout.setBackgroundColor(rootView.getResources().getColor(R.color.top_conversation_color));
        }else{
            leftItemLayout.setBackgroundColor(Color.WHITE);
        }
        titleText.setText(conversation.getTitle());
        // Cleared before filling, so a row with no last message shows blank text instead of a
        // recycled row's old values.
        messageText.setText("");
        timelineText.setText("");

        if(lastMessageInfo != null) {
            if(lastMessageInfo.getExtra() != null){
                messageText.setText(Html.fromHtml(lastMessageInfo.getExtra().toString()));
                messageText.setTextColor(rootView.getResources().getColor(R.color.list_bottom_text_bg));
            }
            // The time label is set whenever a last message exists, even when its extra text is
            // null.
            timelineText.setText(DateTimeUtil.getTimeFormatText(new Date(lastMessageInfo.getMsgTime())));
        }

        if(conversation.getUnRead() > 0){
            unreadText.setVisibility(View.VISIBLE);
            // The count is shown as plain text, so 3 becomes "3"; a count of 0 or less hides the
            // badge.
            unreadText.setText(conversation.getUnRead() + "");
        }else{
            unreadText.setVisibility(View.GONE);
        }

        // A size of 0 on the adapter leaves the layout's own text size in place.
        if(mAdapter.mDateTextSize != 0){
            timelineText.setTextSize(mAdapter.mDateTextSize);
        }
        if(mAdapter.mBottomTextSize != 0){
            messageText.setTextSize(mAdapter.mBottomTextSize);
        }
        if(mAdapter.mTopTextSize != 0){
            titleText.setTextSize(mAdapter.mTopTextSize);
        }

        // Placeholder shown until the avatar image loads; group rows keep it.
        conversationIconView.setImageResource(R.drawable.sel);
        // Icons are loaded only for one-to-one conversations.
        if(!conversation.isGroup()){
            // The system conversation overrides the title, icon and pinned background. With no
            // last message, or a zero message time, it shows 暂无消息 and no time.
            if (conversation.getId().equals("admin")) {
                MessageInfo info = conversation.getLastMessage();
                conversationIconView.setImageResource(R.mipmap.icon_system);
                leftItemLayout.setBackgroundColor(Color.WHITE);
                titleText.setText("通知");
                if (info == null || info.getMsgTime() == 0) {
                    timelineText.setText("");
                    messageText.setText("暂无消息");
                }
            }else{
                messageText.setVisibility(View.VISIBLE);
                // The avatar loads over the placeholder set above.
                GlideUtil.showHeadImage(rootView.getContext(), conversation.getIconUrl(), conversationIconView);


            }
        }
    }
}
