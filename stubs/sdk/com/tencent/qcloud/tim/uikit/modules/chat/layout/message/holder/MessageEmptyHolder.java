// Stand-in for Tencent TUIKit's MessageEmptyHolder: adds the subclass's getVariableLayout() (if not 0)
// to the item view, which must then be a ViewGroup, and calls initVariableViews().
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;
import android.view.ViewGroup;

public abstract class MessageEmptyHolder extends MessageBaseHolder {

    public MessageEmptyHolder(View itemView) {
        super(itemView);
        if (getVariableLayout() != 0) {
            View.inflate(itemView.getContext(), getVariableLayout(), (ViewGroup) itemView);
        }
        initVariableViews();
    }

    public abstract int getVariableLayout();

    public abstract void initVariableViews();
}
