/*
 * A ChatLayout whose initDefault swaps in CustomMessageListAdapter after the parent's own setup.
 */
package com.sw.findlove.im;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;

public class CustomChatLayout  extends ChatLayout {

    /**
     * Kept from each constructor because initDefault needs it to build the adapter.
     */
    private Context context;

    public CustomChatLayout(Context context) {
        super(context);
        this.context = context;
    }

    public CustomChatLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CustomChatLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }


    @Override
    public void initDefault() {
     super.initDefault();
        // Assigned after super.initDefault so this adapter replaces the one the parent installed;
        // it is set both on mAdapter and on the message layout.
        mAdapter = new CustomMessageListAdapter(context); //适配器
        getMessageLayout().setAdapter(mAdapter);
        }
}
