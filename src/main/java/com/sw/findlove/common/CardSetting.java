/*
 * Configures the card-stack library's base settings class with fixed values: two visible cards,
 * scale 0.1, rotation 15 degrees, translation 14, and left or right as the only swipe and
 * swipe-out directions. The library reads these getters. The only mutable state is the swipe
 * listener: setSwipeListener stores it and getListener returns it, so it must be set before swipes
 * are expected to reach it.
 */
package com.sw.findlove.common;

import android.support.v7.widget.helper.ItemTouchHelper;

import com.lin.cardlib.OnSwipeCardListener;

public class CardSetting extends com.lin.cardlib.CardSetting {

    private OnSwipeCardListener mListener ;

    @Override
    public int getShowCount() {
        // The constant is declared below, but static fields are initialised when the class loads,
        // so declaring it after this method is harmless.
        return DEFAULT_SHOW_ITEM;
    }

    public static final int DEFAULT_SHOW_ITEM = 2 ;
    public static final float DEFAULT_SCALE = 0.1f ;
    public static final float DEFAULT_ROTATE_DEGREE = 15f ;
    public static final int DEFAULT_TRANSLATE = 14 ;


    // 用来设置, 滑动方向, 当互动方向包含于可以滑动方向时才会对其进行处理
    public int getSwipeDirection(){
        // Bitwise OR packs both horizontal ItemTouchHelper flags into one int, so vertical swipes
        // are never accepted.
        return ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
    }

    // 层叠效果
    public int getStackDirection(){
        return ItemTouchHelper.DOWN;
    }

    // 滑动阈值比例
    public float getSwipeThreshold(){
        // A ratio, not pixels: one tenth.
        return .1f ;
    }

    // 是否可循环
    public boolean isLoopCard() {
        return true;
    }

    @Override
    public int couldSwipeOutDirection() {
        return ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
    }

    @Override
    public boolean enableHardWare() {
        return true;
    }

    @Override
    public int getSwipeOutAnimDuration() {
        return 400;
    }

    @Override
    public void setSwipeListener(OnSwipeCardListener listener) {
        this.mListener = listener ;
    }

    @Override
    public OnSwipeCardListener getListener() {
        return mListener;
    }

    @Override
    public float getCardScale() {
        return DEFAULT_SCALE;
    }

    @Override
    public float getCardRotateDegree() {
        return DEFAULT_ROTATE_DEGREE;
    }

    @Override
    public int getCardTranslateDistance() {
        return DEFAULT_TRANSLATE;
    }
}
