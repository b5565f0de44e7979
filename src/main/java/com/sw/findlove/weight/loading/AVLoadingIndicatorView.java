/*
 * Draws a 270° arc that advances 8° per frame and schedules the next frame in 16 ms only while
 * visible. smoothToShow starts from alpha 0 and fades in over 300 ms; smoothToHide fades out and
 * sets GONE when its animation ends.
 */
package com.sw.findlove.weight.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Spinning arc loading indicator that fades in on smoothToShow and out on smoothToHide.
 */
public class AVLoadingIndicatorView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mDensity;
    private float mAngle;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(3 * mDensity);
        mPaint.setColor(0xFFFF3047);
    }

    public void smoothToShow() {
        setVisibility(VISIBLE);
        setAlpha(0f);
        // setListener(null) clears any listener left on the view's shared animator.
        animate().alpha(1f).setDuration(300).setListener(null);
    }

    public void smoothToHide() {
        animate().alpha(0f).setDuration(300).withEndAction(() -> setVisibility(GONE));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred size is 40 dp; resolveSize gives way to an exact size, or to an at-most
        // size when that is smaller.
        int size = (int) (40 * mDensity);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float s = mPaint.getStrokeWidth();
        // Insetting by the stroke width keeps the round-capped stroke inside the view's bounds.
        mRect.set(s, s, getWidth() - s, getHeight() - s);
        canvas.drawArc(mRect, mAngle, 270, false, mPaint);
        mAngle = (mAngle + 8) % 360;
        // The redraw loop stops once the view is not visible; setVisibility(VISIBLE) invalidates
        // the view, and that draw restarts the loop.
        if (getVisibility() == VISIBLE) {
            postInvalidateDelayed(16);
        }
    }
}
