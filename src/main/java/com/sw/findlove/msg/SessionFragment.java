/*
 * Shows the chat conversation list and keeps a local system conversation with id "admin" pinned at
 * its top. When the view is created, initView binds the list layout and attaches a custom adapter
 * whose row clicks open a chat and whose child clicks delete a conversation. It then loads the
 * conversations asynchronously. On success it prepends the system entry, or builds a one-item list
 * when nothing came back, pins "admin" and hands the provider to the layout's adapter. The
 * fragment calls the messaging SDK directly and has no presenter.
 */
package com.sw.findlove.msg;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.sw.findlove.R;
import com.sw.findlove.base.BaseFragment;
import com.sw.findlove.base.BasePresenter;
import com.sw.findlove.im.ConversationLayoutHelper;
import com.sw.findlove.im.CustomConversationListAdapter;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationProvider;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SessionFragment extends BaseFragment implements CustomConversationListAdapter.OnItemChildClick {

    private ConversationListLayout conversationListLayout;
    private CustomConversationListAdapter adapter;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_session;
    }

    @Override
    protected BasePresenter initPresenter() {
        // Returns null because every call in this fragment goes straight to the messaging SDK and
        // its UI kit.
        return null;
    }

    private void initView(View view) {
        conversationListLayout = view.findViewById(R.id.session_panel);
        adapter = new CustomConversationListAdapter();
        // Routes delete taps to onItemChildClick and row taps to onItemClick below.
        adapter.setOnItemChildLinsenter(this);
        conversationListLayout.setAdapter(adapter);
        TIMFriendshipManager.getInstance().getSelfProfile(new TIMValueCallBack<TIMUserProfile>() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess(TIMUserProfile timUserProfile) {

            }
        });
        // onSuccess receives a ConversationProvider and edits its data source in place before the
        // list is shown.
        ConversationManagerKit.getInstance().loadConversation(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                // The load may finish after the fragment has left its screen.
                if (getContext() == null) {
                    return;
                }
                ConversationProvider provider = (ConversationProvider) data;
                List<ConversationInfo> dataSource = provider.getDataSource();
                // Example: ids [A, B] become [system, A, B], while [A, admin] stays as it is.
                if (dataSource != null && dataSource.size() != 0) {
                    // Prepend the system conversation unless it is already in the list
                    boolean isha = false;
                    // The scan stops at the first match, and TextUtils.equals also copes with a
                    // null id.
                    for (int i = 0; i < dataSource.size(); i++) {
                        if (TextUtils.equals(dataSource.get(i).getId(), "admin")) {
                            isha = true;
                            break;
                        } }
                    if (!isha) {
                        dataSource.add(0, creatSystemMsg());
                    }
                }else{
                    // A null or empty source is replaced by a new list holding only the system
                    // entry, so the list always shows at least that row.
                    List<ConversationInfo> clist=new ArrayList<>();
                    clist.add(0,creatSystemMsg());
                    provider.setDataSource(clist);
                }
                // Pins "admin" whether the entry came from the server or from creatSystemMsg.
                ConversationManagerKit.getInstance().setConversationTop("admin", true);
                // The provider is set only after the edits, so the first display already includes
                // the system row.
                conversationListLayout.getAdapter().setDataProvider(provider);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // Shows a long toast saying messages failed to load, and no provider is set.
                ToastUtil.toastLongMessage("加载消息失败");
            }
        });
        ConversationLayoutHelper.customizeConversation(conversationListLayout);
        // A row tap opens a chat using the tapped conversation's id and title.
        conversationListLayout.setOnItemClickListener((view1, position, conversation) -> ConversationLayoutHelper.startChat(getContext(), conversation.getId(), conversation.getTitle()));
        conversationListLayout.setOnItemLongClickListener(new ConversationListLayout.OnItemLongClickListener() {
            @Override
            public void OnItemLongClick(View view2, int position2, ConversationInfo conversation2) {
            }
        });
    }

    /**
     * Builds a pinned, non-group entry titled "System messages" with a bundled icon and an empty
     * last message. It reads resources through getContext(), so it runs only after the null check
     * in onSuccess.
     */
    private ConversationInfo creatSystemMsg() {
        ConversationInfo conversationInfo = new ConversationInfo();
        conversationInfo.setType(ConversationInfo.TYPE_COMMON);
        conversationInfo.setId("admin");
        conversationInfo.setGroup(false);
        conversationInfo.setTop(true);
        conversationInfo.setTitle("系统消息");
        conversationInfo.setIcon(BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.icon_system));
        conversationInfo.setLastMessage(new MessageInfo());
        return conversationInfo;
    }

    @Override
    public void onItemChildClick(int position) {
        // Deletes the tapped conversation through the manager kit, passing both the position and
        // the item.
        ConversationManagerKit.getInstance().deleteConversation(position, adapter.getItem(position));
    }

    @Override
    public void onItemClick(int position) {
        ConversationLayoutHelper.startChat(getContext(), adapter.getItem(position).getId(), adapter.getItem(position).getTitle());
    }
}
