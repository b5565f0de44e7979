/*
 * Builds a fixed-height vertical list of 40 dp text rows, with two rows of padding at the top and
 * bottom so the first and last entries can reach the middle slot. A LinearSnapHelper settles
 * flings on a row. When scrolling goes idle, the row under the centre becomes mSelected, the
 * adapter rebinds to recolour it, and the listener fires. setData and setSelect change mSelected
 * directly without calling the listener.
 */
package com.sw.findlove.weight;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker showing five rows; the middle row is the selection. Scrolling snaps a row to the
 * middle and a tapped row scrolls there; either way the listener gets the new selection.
 */
public class WheelRecyclerView extends RecyclerView {

    private static final int SHOW_ROWS = 5;
    private final List<String> mDatas = new ArrayList<>();
    private final LinearLayoutManager mManager;
    private final int mItemHeight;
    private int mSelected;
    private OnSelectListener mListener;

    public interface OnSelectListener {
        void onSelect(int position, String data);
    }

    public WheelRecyclerView(Context context) {
        this(context, null);
    }

    public WheelRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mItemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        // With clipToPadding off, rows draw into the padding, so neighbours stay visible while
        // item 0 can still scroll to the centre.
        setPadding(0, mItemHeight * 2, 0, mItemHeight * 2);
        setClipToPadding(false);
        mManager = new LinearLayoutManager(context);
        setLayoutManager(mManager);
        setAdapter(new WheelAdapter());
        new LinearSnapHelper().attachToRecyclerView(this);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Always the width offered, also in a LinearLayout's open-width baseline pass, so the rows fill it.
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthSpec), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mItemHeight * SHOW_ROWS, MeasureSpec.EXACTLY));
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE) {
            return;
        }
        // The view's midpoint lies in the middle slot: two padding rows, then this row, then two
        // more.
        View center = findChildViewUnder(getWidth() / 2f, getHeight() / 2f);
        int position = center == null ? NO_POSITION : getChildAdapterPosition(center);
        // An empty centre or an unchanged row does nothing, so the listener is not called again
        // for the same row.
        if (position != NO_POSITION && position != mSelected) {
            mSelected = position;
            getAdapter().notifyDataSetChanged();
            if (mListener != null) {
                mListener.onSelect(position, mDatas.get(position));
            }
        }
    }

    public void setData(List<String> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        // The old selection is kept while it is in range. With mSelected 7 and 5 new items it
        // becomes 4, and an empty list gives max(0, -1) = 0.
        setSelect(Math.max(0, Math.min(mSelected, mDatas.size() - 1)));
    }

    public void clearData() {
        mDatas.clear();
        mSelected = 0;
        getAdapter().notifyDataSetChanged();
    }

    public void setSelect(int position) {
        mSelected = position;
        getAdapter().notifyDataSetChanged();
        // Offset 0 puts the row at the start of the padded area, which is the middle slot.
        mManager.scrollToPositionWithOffset(position, 0);
    }

    public int getSelected() {
        return mSelected;
    }

    public String getSelectedStr() {
        // With an empty list mSelected is 0, so this get throws IndexOutOfBoundsException.
        return mDatas.get(mSelected);
    }

    public List<String> getmDatas() {
        return mDatas;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mListener = listener;
    }

    private class WheelAdapter extends Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView tv = new TextView(getContext());
            tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, mItemHeight));
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(16);
            // A tap scrolls the row's top to the padding edge. A row in the top slot, at top 0
            // with 80 px padding, scrolls by -80; when the scroll goes idle, onScrollStateChanged
            // selects it.
            tv.setOnClickListener(v -> smoothScrollBy(0, v.getTop() - getPaddingTop()));
            return new ViewHolder(tv) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            TextView tv = (TextView) holder.itemView;
            tv.setText(mDatas.get(position));
            // Only the selected row gets the dark text colour, which is why selection changes call
            // notifyDataSetChanged.
            tv.setTextColor(position == mSelected ? 0xFF333333 : 0xFFBBBBBB);
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }
    }
}
