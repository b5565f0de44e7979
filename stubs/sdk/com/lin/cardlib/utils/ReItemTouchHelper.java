// Stand-in for ReSwipeCard's ReItemTouchHelper: ItemTouchHelper for the card stack, plus swiping the top card from code.
package com.lin.cardlib.utils;

import android.support.v7.widget.helper.ItemTouchHelper;

import com.lin.cardlib.CardTouchHelperCallback;

public class ReItemTouchHelper extends ItemTouchHelper {
    private final CardTouchHelperCallback callback;

    public ReItemTouchHelper(CardTouchHelperCallback callback) {
        super(callback);
        this.callback = callback;
    }

    public void swipeManually(int direction) {
        callback.swipeTop(direction);
    }
}
