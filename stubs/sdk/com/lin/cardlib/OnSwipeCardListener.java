// Stand-in for ReSwipeCard's OnSwipeCardListener: told while the top card is dragged, when it leaves and when none is left.
package com.lin.cardlib;

import android.support.v7.widget.RecyclerView;

public interface OnSwipeCardListener<T> {
    void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, float offset, int direction);

    void onSwipedOut(RecyclerView.ViewHolder viewHolder, T t, int direction);

    void onSwipedClear();
}
