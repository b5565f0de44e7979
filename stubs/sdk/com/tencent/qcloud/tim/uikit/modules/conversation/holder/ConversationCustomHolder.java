// Stand-in for Tencent TUIKit's ConversationCustomHolder: a row with the conversation title, its view
// added in code to the (ViewGroup) item view.
package com.tencent.qcloud.tim.uikit.modules.conversation.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

public class ConversationCustomHolder extends ConversationBaseHolder {
    private final TextView mTitleText;

    public ConversationCustomHolder(View itemView) {
        super(itemView);
        mTitleText = new TextView(itemView.getContext());
        ((ViewGroup) itemView).addView(mTitleText);
    }

    @Override
    public void layoutViews(ConversationInfo conversation, int position) {
        mTitleText.setText(conversation.getTitle());
        if (mAdapter.mTopTextSize != 0) {
            mTitleText.setTextSize(mAdapter.mTopTextSize);
        }
    }
}
