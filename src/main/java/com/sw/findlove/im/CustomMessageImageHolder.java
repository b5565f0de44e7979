/*
 * Chat row for picture messages. It appends a square ImageView to the row's root in code, with no
 * inflated layout, and loads the message's data path into it with GlideUtil.
 */
package com.sw.findlove.im;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sw.findlove.utils.GlideUtil;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * 图片消息：显示消息的图片
 */
public class CustomMessageImageHolder extends CustomMessageContentHolder {
    private ImageView contentImage;

    public CustomMessageImageHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void initVariableViews() {
        contentImage = new ImageView(rootView.getContext());
        // 160 dp in pixels, for example 320 px at density 2.0, used for both width and height.
        // Being appended last, this ImageView is the child the parent class colors as the bubble.
        int size = (int) (160 * rootView.getResources().getDisplayMetrics().density);
        ((ViewGroup) rootView).addView(contentImage, new ViewGroup.LayoutParams(size, size));
    }

    @Override
    public void layoutVariableViews(MessageInfo msg, int position) {
        GlideUtil.showImage(rootView.getContext(), msg.getDataPath(), contentImage);
    }

    @Override
    public int getVariableLayout() {
        return 0;
    }
}
