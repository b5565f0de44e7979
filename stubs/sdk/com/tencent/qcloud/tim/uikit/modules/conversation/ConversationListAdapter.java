// Stand-in for Tencent TUIKit's ConversationListAdapter: shows a ConversationProvider's rows and reports
// row taps to the ConversationListLayout's listeners.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.holder.ConversationBaseHolder;
import com.tencent.qcloud.tim.uikit.modules.conversation.holder.ConversationCustomHolder;

public class ConversationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public int mTopTextSize;
    public int mBottomTextSize;
    public int mDateTextSize;
    public boolean mIsShowItemRoundIcon;
    private ConversationProvider mProvider;
    private ConversationListLayout mLayout;

    public void setDataProvider(ConversationProvider provider) {
        mProvider = provider;
        provider.attachAdapter(this);
        notifyDataSetChanged();
    }

    public ConversationInfo getItem(int position) {
        return mProvider.getDataSource().get(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        mLayout = (ConversationListLayout) recyclerView;
    }

    @Override
    public int getItemCount() {
        return mProvider == null ? 0 : mProvider.getDataSource().size();
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This stub ignores viewType, so every row is a ConversationCustomHolder that shows only
        // the title. TUIKit instead picks the row holder by the conversation type.
        ConversationBaseHolder holder = new ConversationCustomHolder(new LinearLayout(parent.getContext()));
        holder.setAdapter(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ConversationInfo info = getItem(position);
        ((ConversationBaseHolder) holder).layoutViews(info, position);
        holder.itemView.setOnClickListener(v -> {
            if (mLayout != null && mLayout.mOnItemClickListener != null) {
                mLayout.mOnItemClickListener.onItemClick(v, position, info);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (mLayout != null && mLayout.mOnItemLongClickListener != null) {
                mLayout.mOnItemLongClickListener.OnItemLongClick(v, position, info);
            }
            return true;
        });
    }
}
