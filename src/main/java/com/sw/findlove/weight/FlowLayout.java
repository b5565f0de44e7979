/*
 * Lays out text chips in wrapped rows with 8 dp gaps, as plain tappable labels (setFlowLayout) or
 * as toggles backed by each LabelsBean's select flag (setFlowLayout1). One routine, place, sizes
 * the view in onMeasure and positions the chips in onLayout, so the measured height matches the
 * real rows. nums changes only through setNums, so the caller must keep it current for the max
 * check to hold. Toggle taps do nothing unless needSelect is true.
 */
package com.sw.findlove.weight;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sw.findlove.model.LabelsBean;

import java.util.List;

/**
 * Label chips laid out left to right in rows that wrap at the layout's width. With
 * setFlowLayout1 a tap toggles a chip, but a new selection is refused once nums reaches max.
 */
public class FlowLayout extends ViewGroup {

    private boolean needSelect;
    private int nums;
    private final float density;

    public interface OnItemClickListener {
        void onItemClick(View view, String text);
    }

    public interface OnItemClickListener1 {
        void onItemClick(View view, String text, boolean select);
    }

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
    }

    public void setNeedSelect(boolean needSelect) {
        this.needSelect = needSelect;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }

    public void clear() {
        removeAllViews();
    }

    public void setFlowLayout(List<String> list, OnItemClickListener listener) {
        removeAllViews();
        for (String text : list) {
            // Each lambda captures its own text, so the listener receives the tapped chip's label.
            addChip(text, false).setOnClickListener(v -> listener.onItemClick(v, text));
        }
    }

    public void setFlowLayout1(List<LabelsBean> list, int max, OnItemClickListener1 listener) {
        removeAllViews();
        for (LabelsBean bean : list) {
            TextView tv = addChip(bean.getLabel(), bean.getSelect() == 1);
            tv.setOnClickListener(v -> {
                // select is the state after the tap: a bean at 0 becomes selected.
                boolean select = bean.getSelect() == 0;
                // With needSelect on, deselecting goes through; only a new selection is refused
                // once nums has reached max, for example a fourth pick with max 3 and nums 3.
                if (!needSelect || select && nums >= max) {
                    return;
                }
                // The bean is changed in place, so the caller's list carries the new choice.
                bean.setSelect(select ? 1 : 0);
                setStyle(tv, select);
                listener.onItemClick(v, bean.getLabel(), select);
            });
        }
    }

    private TextView addChip(String text, boolean select) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(13);
        tv.setPadding((int) (12 * density), (int) (5 * density), (int) (12 * density), (int) (5 * density));
        setStyle(tv, select);
        addView(tv);
        return tv;
    }

    private void setStyle(TextView tv, boolean select) {
        // Each call builds a new drawable, so chips do not share one background.
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(14 * density);
        bg.setColor(select ? 0xFFFF3047 : 0xFFF5F5F5);
        tv.setBackground(bg);
        tv.setTextColor(select ? 0xFFFFFFFF : 0xFF666666);
    }

    /**
     * Places the children in wrapped rows (laying them out when layout is true) and returns the
     * height they take.
     */
    private int place(int width, boolean layout) {
        int space = (int) (8 * density);
        int x = 0, y = 0, rowH = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // A chip moves to a new row only if the current row already holds one, so a chip wider
            // than the row sits alone instead of opening empty rows. With width 300 and 120 px
            // chips, the third chip starts at 256, and 256 + 120 > 300 wraps it.
            if (x > 0 && x + w > width) {
                x = 0;
                y += rowH + space;
                rowH = 0;
            }
            if (layout) {
                child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            }
            x += w + space;
            rowH = Math.max(rowH, h);
        }
        // The gap after the last row is not counted; with no children the height is 0.
        return y + rowH;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children must be measured first, because place reads their measured sizes.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = place(width - getPaddingLeft() - getPaddingRight(), false) + getPaddingTop() + getPaddingBottom();
        // resolveSize honours an exact height or a smaller at-most height from the parent.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        place(r - l - getPaddingLeft() - getPaddingRight(), true);
    }
}
