/*
 * Base for custom chat rows. layoutViews aligns the row and colors the bubble by sender, then
 * hands the message to the subclass's layoutVariableViews to fill in the content.
 */
package com.sw.findlove.im;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageEmptyHolder;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * 消息内容条目：自己的消息靠右、红底，对方的靠左、白底。
 * The item view (custom_message_adapter_item_content) must be a LinearLayout; the content view is its last child.
 */
public abstract class CustomMessageContentHolder extends MessageEmptyHolder {

    public CustomMessageContentHolder(View itemView, Context context) {
        super(itemView);
    }

    @Override
    public void layoutViews(MessageInfo msg, int position) {
        // The cast throws ClassCastException if the root view is not a LinearLayout.
        LinearLayout layout = (LinearLayout) rootView;
        layout.setGravity(msg.isSelf() ? Gravity.END : Gravity.START);
        // Whatever child is last gets the color, so a view a subclass appends to the root at the
        // end becomes the colored bubble.
        layout.getChildAt(layout.getChildCount() - 1).setBackgroundColor(msg.isSelf() ? Color.parseColor("#FF3047") : Color.WHITE);
        layoutVariableViews(msg, position);
    }

    public abstract void layoutVariableViews(MessageInfo msg, int position);
}
