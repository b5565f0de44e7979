/*
 * Adds only a bottom inset to each RecyclerView item, the given dp converted to pixels once in the
 * constructor, so stacked items are separated by that gap.
 */
package com.sw.findlove.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class VerticleDecoration extends RecyclerView.ItemDecoration {

    private int dividerHeight;

    /**
     * @param heightDp 分割线宽度
     */
    public VerticleDecoration(int heightDp) {
        dividerHeight = DisplayUtil.getInstance().dip2px(heightDp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State
            state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = dividerHeight;
    }
}
