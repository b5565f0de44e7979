// Stand-in for ReSwipeCard's CardSetting: the card stack's settings, which apps override.
package com.lin.cardlib;

import android.support.v7.widget.helper.ItemTouchHelper;

public class CardSetting {
    private OnSwipeCardListener listener;

    public int getShowCount() {
        return 3;
    }

    public int getStackDirection() {
        return ItemTouchHelper.DOWN;
    }

    public float getSwipeThreshold() {
        return .3f;
    }

    public int couldSwipeOutDirection() {
        return ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
    }

    public boolean enableHardWare() {
        return true;
    }

    public int getSwipeOutAnimDuration() {
        return 400;
    }

    public void setSwipeListener(OnSwipeCardListener listener) {
        this.listener = listener;
    }

    public OnSwipeCardListener getListener() {
        return listener;
    }

    public float getCardScale() {
        return .1f;
    }

    public float getCardRotateDegree() {
        return 15f;
    }

    public int getCardTranslateDistance() {
        return 14;
    }
}
