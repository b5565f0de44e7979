// Stand-in for ReSwipeCard's CardLayoutManager: lays out the first cards as a stack, position 0 on top.
package com.lin.cardlib;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;

import com.lin.cardlib.utils.ReItemTouchHelper;

public class CardLayoutManager extends RecyclerView.LayoutManager {
    private final ReItemTouchHelper helper;
    private final CardSetting setting;

    public CardLayoutManager(ReItemTouchHelper helper, CardSetting setting) {
        this.helper = helper;
        this.setting = setting;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        helper.attachToRecyclerView(view);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        for (int p = Math.min(count, setting.getShowCount()) - 1; p >= 0; p--) {
            View v = recycler.getViewForPosition(p);
            addView(v);
            measureChildWithMargins(v, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) v.getLayoutParams();
            int l = getPaddingLeft(), t = getPaddingTop();
            layoutDecoratedWithMargins(v, l, t, l + getDecoratedMeasuredWidth(v) + lp.leftMargin + lp.rightMargin,
                    t + getDecoratedMeasuredHeight(v) + lp.topMargin + lp.bottomMargin);
            v.setLayerType(setting.enableHardWare() ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_NONE, null);
            v.setRotation(0);
            stack(v, p);
        }
    }

    // Places a card at the given depth below the top card (0 = top).
    public void stack(View v, float level) {
        float scale = 1 - level * setting.getCardScale();
        v.setScaleX(scale);
        v.setScaleY(scale);
        float d = level * setting.getCardTranslateDistance() * v.getResources().getDisplayMetrics().density;
        int dir = setting.getStackDirection();
        v.setTranslationX(dir == ItemTouchHelper.RIGHT ? d : dir == ItemTouchHelper.LEFT ? -d : 0);
        v.setTranslationY(dir == ItemTouchHelper.DOWN ? d : dir == ItemTouchHelper.UP ? -d : 0);
    }
}
