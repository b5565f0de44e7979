/*
 * Gives every RecyclerView item a left and right inset of the given dp and a bottom inset of twice
 * that, converted to pixels once in the constructor.
 */
package com.sw.findlove.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SimplePaddingDecoration extends RecyclerView.ItemDecoration {

    private int dividerHeight;

    /**
     * @param heightDp 分割线宽度
     */
    public SimplePaddingDecoration(int heightDp) {
        dividerHeight = DisplayUtil.getInstance().dip2px(heightDp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State
            state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left = dividerHeight;
        outRect.right = dividerHeight;
        // Example: heightDp 4 gives 4 dp at each side and 8 dp below.
        outRect.bottom = dividerHeight*2;
    }
}
