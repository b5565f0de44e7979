// Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseViewHolder: view look-up, setters and child clicks for BaseQuickAdapter.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    BaseQuickAdapter adapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    public <T extends View> T getView(int viewId) {
        return itemView.findViewById(viewId);
    }

    /**
     * Setters return void here, unlike the library, whose setters return the holder for chaining.
     */
    public void setText(int viewId, CharSequence value) {
        this.<TextView>getView(viewId).setText(value);
    }

    public void setTextColor(int viewId, int textColor) {
        this.<TextView>getView(viewId).setTextColor(textColor);
    }

    public void setImageResource(int viewId, int imageResId) {
        this.<ImageView>getView(viewId).setImageResource(imageResId);
    }

    public void setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
    }

    public void setGone(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void addOnClickListener(int viewId) {
        getView(viewId).setOnClickListener(v -> {
            if (adapter.itemChildClickListener != null) {
                adapter.itemChildClickListener.onItemChildClick(adapter, v, getLayoutPosition());
            }
        });
    }
}
