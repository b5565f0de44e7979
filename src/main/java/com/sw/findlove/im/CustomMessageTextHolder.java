/*
 * Renders a text chat message: initVariableViews looks up the body TextView, and
 * layoutVariableViews fills it from the message's first element, then applies the font size and a
 * side-specific colour from the shared properties.
 */
package com.sw.findlove.im;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sw.findlove.R;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class CustomMessageTextHolder extends CustomMessageContentHolder {
    private TextView msgBodyText;

    public CustomMessageTextHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void initVariableViews() {
        msgBodyText = rootView.findViewById(R.id.msg_body_tv);
    }

    @Override
    public void layoutVariableViews(MessageInfo msg, int position) {
        //文本消息
        msgBodyText.setVisibility(View.VISIBLE);
        TIMMessage timMessage = msg.getTIMMessage();
        // Only element 0 is read; when it is not a TIMTextElem, the view keeps whatever text it
        // already had.
        if (timMessage.getElement(0) instanceof TIMTextElem) {
            TIMTextElem textElem = (TIMTextElem) timMessage.getElement(0);
            FaceManager.handlerEmojiText(msgBodyText, textElem.getText());
        }
        // A size or colour of 0 counts as unset, so the view's default styling stays.
        if(properties.getChatContextFontSize() != 0){
            msgBodyText.setTextSize(properties.getChatContextFontSize());
        }

        // isSelf picks the right-side colour for one's own messages and the left-side colour for
        // others.
        if (msg.isSelf()) {
            if(properties.getRightChatContentFontColor() != 0){
                msgBodyText.setTextColor(properties.getRightChatContentFontColor());
            }
        } else {
            if(properties.getLeftChatContentFontColor() != 0){
                msgBodyText.setTextColor(properties.getLeftChatContentFontColor());
            }
        }
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_text;
    }
}
