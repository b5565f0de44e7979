// Stand-in for Tencent TUIKit's TitleBarLayout: left group (icon, text), middle title, right group (text, icon).
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;

public class TitleBarLayout extends LinearLayout implements ITitleBarLayout {
    private final LinearLayout mLeftGroup;
    private final LinearLayout mRightGroup;
    private final ImageView mLeftIcon;
    private final ImageView mRightIcon;
    private final TextView mLeftTitle;
    private final TextView mCenterTitle;
    private final TextView mRightTitle;

    /**
     * Only a Context constructor, so unlike TUIKit's TitleBarLayout this view cannot be declared
     * in an XML layout, whose inflater needs a (Context, AttributeSet) constructor; children are
     * built here in code.
     */
    public TitleBarLayout(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        mLeftGroup = new LinearLayout(context);
        mLeftIcon = new ImageView(context);
        mLeftTitle = new TextView(context);
        mLeftGroup.addView(mLeftIcon);
        mLeftGroup.addView(mLeftTitle);
        mCenterTitle = new TextView(context);
        mCenterTitle.setGravity(Gravity.CENTER);
        mRightGroup = new LinearLayout(context);
        mRightTitle = new TextView(context);
        mRightIcon = new ImageView(context);
        mRightGroup.addView(mRightTitle);
        mRightGroup.addView(mRightIcon);
        addView(mLeftGroup);
        addView(mCenterTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mRightGroup);
    }

    public void setLeftIcon(int resId) {
        mLeftIcon.setImageResource(resId);
    }

    public void setRightIcon(int resId) {
        mRightIcon.setImageResource(resId);
    }

    public ImageView getRightIcon() {
        return mRightIcon;
    }

    public void setTitle(String title, POSITION position) {
        (position == POSITION.LEFT ? mLeftTitle : position == POSITION.RIGHT ? mRightTitle : mCenterTitle).setText(title);
    }

    public void setOnLeftClickListener(OnClickListener listener) {
        mLeftGroup.setOnClickListener(listener);
    }

    public void setOnRightClickListener(OnClickListener listener) {
        mRightGroup.setOnClickListener(listener);
    }
}
