// Stand-in for Tencent TUIKit's MessageListAdapter: a header item at position 0, then one item per message.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageBaseHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageEmptyHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageHeaderHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageTipsHolder;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int MSG_TYPE_HEADER_VIEW = -99;
    private List<MessageInfo> mDataSource = new ArrayList<>();
    private MessageLayout mLayout;

    public void setDataSource(List<MessageInfo> dataSource) {
        mDataSource = dataSource;
        notifyDataSetChanged();
    }

    public MessageInfo getItem(int position) {
        return position == 0 ? null : mDataSource.get(position - 1);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        mLayout = (MessageLayout) recyclerView;
    }

    @Override
    public int getItemCount() {
        return mDataSource.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? MSG_TYPE_HEADER_VIEW : getItem(position).getMsgType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout view = new FrameLayout(parent.getContext());
        // Every message, whatever its type, is shown here as a centred tips line with its extra
        // text. TUIKit instead builds a holder for each message type and draws text messages as
        // chat bubbles.
        MessageEmptyHolder holder = viewType == MSG_TYPE_HEADER_VIEW ? new MessageHeaderHolder(view) : new MessageTipsHolder(view);
        holder.setAdapter(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final MessageInfo msg = getItem(position);
        ((MessageBaseHolder) holder).layoutViews(msg, position);
        if (msg == null) {
            return;
        }
        holder.itemView.setOnLongClickListener(v -> {
            if (mLayout != null && mLayout.mOnItemClickListener != null) {
                mLayout.mOnItemClickListener.onMessageLongClick(v, position, msg);
            }
            return true;
        });
    }
}
