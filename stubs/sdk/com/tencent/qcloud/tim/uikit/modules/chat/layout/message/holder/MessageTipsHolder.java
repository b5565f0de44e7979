// Stand-in for Tencent TUIKit's MessageTipsHolder: a centred line showing the message's extra text
// in the tips look; its view is added in code to the (ViewGroup) item view.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class MessageTipsHolder extends MessageEmptyHolder {
    private TextView mTipsText;

    public MessageTipsHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return 0;
    }

    @Override
    public void initVariableViews() {
        mTipsText = new TextView(rootView.getContext());
        mTipsText.setGravity(Gravity.CENTER);
        ((ViewGroup) rootView).addView(mTipsText, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void layoutViews(MessageInfo msg, int position) {
        mTipsText.setText(msg.getExtra() == null ? "" : msg.getExtra().toString());
        mTipsText.setBackground(properties.getTipsMessageBubble());
        if (properties.getTipsMessageFontSize() != 0) {
            mTipsText.setTextSize(properties.getTipsMessageFontSize());
        }
        if (properties.getTipsMessageFontColor() != 0) {
            mTipsText.setTextColor(properties.getTipsMessageFontColor());
        }
    }
}
