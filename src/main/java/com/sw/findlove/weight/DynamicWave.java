/*
 * Draws a translucent wave-topped fill whose level eases toward a target set by the public calls.
 * onDraw animates itself by scheduling another draw every 30 ms.
 */
package com.sw.findlove.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Moving wave filled up from the bottom. setHeiZero empties it and sets the full height, each
 * setHei raises the level one step and setHeiFinish fills it; the level eases to its target.
 */
public class DynamicWave extends View {

    private static final int STEPS = 20;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final float mAmplitude;
    private int mMax;
    private int mTarget;
    private float mLevel;
    private float mPhase;

    public DynamicWave(Context context) {
        this(context, null);
    }

    public DynamicWave(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0x66FF3047);
        mAmplitude = 8 * getResources().getDisplayMetrics().density;
    }

    public void setHeiZero(int hei) {
        mMax = hei;
        mTarget = 0;
        mLevel = 0;
        invalidate();
    }

    public void setHei() {
        // Each step adds a twentieth of the full height, capped at it: with mMax 400 the target
        // goes 20, 40 and so on up to 400. If mMax is below 20, the step is 0 and only
        // setHeiFinish raises the level.
        mTarget = Math.min(mMax, mTarget + mMax / STEPS);
        invalidate();
    }

    public void setHeiFinish() {
        mTarget = mMax;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each frame covers an eighth of the remaining gap: from 0 toward 80 the level goes 10,
        // 18.75 and so on, approaching the target without a jump.
        mLevel += (mTarget - mLevel) / 8;
        mPhase += 0.15f;
        int w = getWidth();
        int h = getHeight();
        float top = h - mLevel;
        mPath.reset();
        mPath.moveTo(0, h);
        for (int x = 0; x <= w; x += 10) {
            mPath.lineTo(x, top + mAmplitude * (float) Math.sin(x * 0.02f + mPhase));
        }
        mPath.lineTo(w, h);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
        // Scheduling from onDraw keeps the wave moving even after the level has settled.
        postInvalidateDelayed(30);
    }
}
