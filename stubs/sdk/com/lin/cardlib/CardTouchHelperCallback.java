// Stand-in for ReSwipeCard's CardTouchHelperCallback: only the top card (position 0) swipes; the swipe goes to the setting's listener.
package com.lin.cardlib;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import java.util.List;

public class CardTouchHelperCallback<T> extends ItemTouchHelper.Callback {
    private final RecyclerView rv;
    private final List<T> data;
    private final CardSetting setting;

    public CardTouchHelperCallback(RecyclerView rv, List<T> data, CardSetting setting) {
        this.rv = rv;
        this.data = data;
        this.setting = setting;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(0, viewHolder.getLayoutPosition() == 0 ? setting.couldSwipeOutDirection() : 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        return setting.getSwipeThreshold();
    }

    @Override
    public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
        return animationType == ItemTouchHelper.ANIMATION_TYPE_SWIPE_SUCCESS ? setting.getSwipeOutAnimDuration()
                : super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        boolean h = Math.abs(dX) >= Math.abs(dY);
        float offset = h ? dX : dY;
        float ratio = Math.max(-1f, Math.min(1f, offset / ((h ? rv.getWidth() : rv.getHeight()) * setting.getSwipeThreshold())));
        viewHolder.itemView.setRotation(h ? ratio * setting.getCardRotateDegree() : 0);
        CardLayoutManager lm = (CardLayoutManager) rv.getLayoutManager();
        int n = lm.getChildCount();
        for (int i = 0; i < n; i++) {
            View child = lm.getChildAt(i);
            if (child != viewHolder.itemView) {
                lm.stack(child, Math.max(0, n - 1 - i - Math.abs(ratio)));
            }
        }
        OnSwipeCardListener listener = setting.getListener();
        if (listener != null && offset != 0) {
            listener.onSwiping(viewHolder, ratio, offset, h ? (offset > 0 ? ItemTouchHelper.RIGHT : ItemTouchHelper.LEFT)
                    : (offset > 0 ? ItemTouchHelper.DOWN : ItemTouchHelper.UP));
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setRotation(0);
    }

    // The listener removes the item itself; the adapter is then refreshed so a card it kept comes back.
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        OnSwipeCardListener listener = setting.getListener();
        if (listener != null && !data.isEmpty()) {
            listener.onSwipedOut(viewHolder, data.get(0), direction);
            if (data.isEmpty()) {
                listener.onSwipedClear();
            }
        }
        rv.getAdapter().notifyDataSetChanged();
    }

    // Swipes the top card out from code, at once.
    public void swipeTop(int direction) {
        RecyclerView.LayoutManager lm = rv.getLayoutManager();
        if (lm.getChildCount() > 0) {
            onSwiped(rv.getChildViewHolder(lm.getChildAt(lm.getChildCount() - 1)), direction);
        }
    }
}
