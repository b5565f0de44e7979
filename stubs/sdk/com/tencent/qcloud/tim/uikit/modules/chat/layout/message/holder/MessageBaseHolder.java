// Stand-in for Tencent TUIKit's MessageBaseHolder: a message list item with the shared look settings.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public abstract class MessageBaseHolder extends RecyclerView.ViewHolder {
    protected MessageLayout.Properties properties = MessageLayout.Properties.getInstance();
    protected View rootView;
    protected RecyclerView.Adapter mAdapter;

    public MessageBaseHolder(View itemView) {
        super(itemView);
        rootView = itemView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
    }

    /** msg is null for the header item. */
    public abstract void layoutViews(MessageInfo msg, int position);
}
