package com.sw.findlove.im;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sw.findlove.R;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageEmptyHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageHeaderHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageTipsHolder;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * Chat message adapter whose row holders come from Factory, so text, image and audio messages use
 * this app's own holder classes.
 */
public class CustomMessageListAdapter extends MessageListAdapter {
    private final Context context;

    public CustomMessageListAdapter(Context context){
        this.context = context;
    }

    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //自定义消息展示类
       return Factory.getInstance(parent, this, viewType, this.context);
    }

    public static class Factory {
        /**
         * Maps a view type to a holder. The header type returns early with its own layout. Text,
         * image and audio types get the custom item layout; every other type a tips holder. All get
         * the adapter link, and the custom item layout a #f5f5f5 background.
         */
        public static RecyclerView.ViewHolder getInstance(ViewGroup parent, RecyclerView.Adapter adapter, int viewType, Context context)  {
            // Inflation uses the TUIKit application context. The context argument is only passed
            // on to the custom holders.
            LayoutInflater inflater = LayoutInflater.from(TUIKit.getAppContext());

            MessageEmptyHolder holder = null;

            View view = null;

            // header view type
            if (viewType == MessageListAdapter.MSG_TYPE_HEADER_VIEW) {
                view = inflater.inflate(R.layout.message_adapter_content_header,
                                                parent, false);
                return new MessageHeaderHolder(view);
            }

            // tips and other system message types
            if (viewType >= 256) {
                view = inflater.inflate(R.layout.message_adapter_item_empty,
                                                parent, false);
                holder =  new MessageTipsHolder(view);
            }

            view = inflater.inflate(R.layout.custom_message_adapter_item_content, parent, false);
            // Types 32, 64 and 112 all use the image holder. A type of 256 or more keeps the tips
            // holder built above.
            switch (viewType) {
                case MessageInfo.MSG_TYPE_TEXT:
                    holder =  new CustomMessageTextHolder(view,context);
                    break;
                case 32:
                    holder =  new CustomMessageImageHolder(view,context);
                    break;
                case 48:
                    holder =  new CustomMessageAudioHolder(view,context);
                    break;
                case 64:
                case 112:
                    holder =  new CustomMessageImageHolder(view,context);
                    break;
                default:
                    // Types below 256 without a holder of their own (file, custom) show as tips.
                    if (holder == null) {
                        holder = new MessageTipsHolder(inflater.inflate(R.layout.message_adapter_item_empty, parent, false));
                    }
                    break;
            }

            if (holder != null) {
                holder.setAdapter(adapter);
            }
            view.setBackgroundColor(Color.parseColor("#f5f5f5"));
            return holder;
        }
    }
}
