/*
 * Chat row for voice messages that shows only the placeholder text "[语音]" and no playable audio.
 * It reuses the text message layout and fills its msg_body_tv view, while the parent class sets
 * the side and bubble color.
 */
package com.sw.findlove.im;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sw.findlove.R;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * 语音消息：显示"[语音]"
 */
public class CustomMessageAudioHolder extends CustomMessageContentHolder {
    private TextView audioText;

    public CustomMessageAudioHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void initVariableViews() {
        audioText = rootView.findViewById(R.id.msg_body_tv);
    }

    @Override
    public void layoutVariableViews(MessageInfo msg, int position) {
        // The message is ignored, so every voice message looks the same.
        audioText.setText("[语音]");
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_text;
    }
}
