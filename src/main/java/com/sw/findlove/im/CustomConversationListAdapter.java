/*
 * A ConversationListAdapter that inflates its own row layouts and forwards row and delete clicks
 * to a listener. View type 2 rows use ConversationCustomHolder; every other type uses
 * CustomConversationCommonHolder, whose delete button is hidden at position 0 and shown elsewhere.
 * Each holder is given this adapter so it can read the configured text sizes while binding.
 */
package com.sw.findlove.im;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sw.findlove.R;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListAdapter;
import com.tencent.qcloud.tim.uikit.modules.conversation.holder.ConversationBaseHolder;
import com.tencent.qcloud.tim.uikit.modules.conversation.holder.ConversationCustomHolder;

public class CustomConversationListAdapter extends ConversationListAdapter {
    /**
     * onItemClick gets the position of a tapped row area; onItemChildClick gets the position of a
     * tapped delete button.
     */
    public interface  OnItemChildClick{
      void  onItemClick(int position);
      void onItemChildClick(int position);
    }

/**
 * Must be set through setOnItemChildLinsenter before any row is tapped, because both click
 * handlers call it directly.
 */
OnItemChildClick onItemChildClick;
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(TUIKit.getAppContext());

        ConversationBaseHolder holder;
        // 2 是自定义会话条目类型
        if (viewType == 2){
            View view = inflater.inflate(R.layout.conversation_custom_adapter, parent, false);
            holder = new ConversationCustomHolder(view);
        }else{
            View view = inflater.inflate(R.layout.custom_conversation_adapter, parent, false);
            holder = new CustomConversationCommonHolder(view);
        }
        // Without this, the holder's mAdapter would not be set, and layoutViews reads the text
        // sizes from it.
        holder.setAdapter(this);
        return holder;
    }

    public void setOnItemChildLinsenter(OnItemChildClick onItemChildClick) {
        this.onItemChildClick = onItemChildClick;
    }

    //系统消息不能删除
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // Custom rows (view type 2) have no delete button or row area of their own.
        if (!(holder instanceof CustomConversationCommonHolder)) {
            return;
        }
        // Position 0 is treated as the system conversation, so its delete button is hidden.
        if (position == 0){
            ((CustomConversationCommonHolder)holder).deleteTv.setVisibility(View.GONE);
        }else{
            ((CustomConversationCommonHolder)holder).deleteTv.setVisibility(View.VISIBLE);
        }

        ((CustomConversationCommonHolder)holder).deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemChildClick.onItemChildClick(position);
            }
        });
        ((CustomConversationCommonHolder)holder).leftItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemChildClick.onItemClick(position);
            }
        });
    }

}
