/*
 * Shows one IM conversation: it reads the ChatInfo passed under the CHAT_INFO extra, builds the
 * chat panel with CustomChatLayout and ChatLayoutHelper, and then picks one of two header modes.
 * The conversation with id "admin" gets a visible title bar titled 通知, with no input box and no
 * profile header. Any other conversation hides the title bar, logs a chat_num event and fills its
 * own profile header from a server request for the peer's profile. Every server call and the
 * profile screen take the chat id with "xunai" removed. Taps on the back, more and profile views
 * are routed through onClick.
 */
package com.sw.findlove.im;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sw.findlove.R;
import com.sw.findlove.activity.findlove.PersonPageActivity;
import com.sw.findlove.activity.setting.SuggestActivity;
import com.sw.findlove.base.BaseActivity;
import com.sw.findlove.base.BaseBean;
import com.sw.findlove.base.BasePresenter;
import com.sw.findlove.common.UserConfig;
import com.sw.findlove.http.DataCallback;
import com.sw.findlove.http.RetrofitHelper;
import com.sw.findlove.model.UserBean;
import com.sw.findlove.utils.DateUtil;
import com.sw.findlove.utils.DesUtil;
import com.sw.findlove.utils.DialogUtils;
import com.sw.findlove.utils.GlideUtil;
import com.sw.findlove.utils.RxJavaHelper;
import com.sw.findlove.utils.ToastUtil;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.umeng.analytics.MobclickAgent;

public class ChatActivity extends BaseActivity implements View.OnClickListener {
    CustomChatLayout chatLayout;

    /**
     * Read from the intent at the start of initView; later steps take the peer id and the
     * conversation type from it.
     */
    private ChatInfo chatInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        initView();

    }

    TitleBarLayout mTitleBar;
    private ImageView backIv;
    private ImageView moreIv;
    private ImageView bgIv;
    private ImageView avatarIv;
    private TextView nameTv;
    private TextView infoTv;
    private TextView warnTv;
    private ConstraintLayout infoCl;
    private ImageView clickIv;

    /**
     * Builds the whole screen in one pass. The intent must carry a ChatInfo under CHAT_INFO, as
     * ConversationLayoutHelper.startChat provides.
     */
    private void initView() {
        //聊天面板
        chatLayout = findViewById(R.id.chat_layout);
        //传入会话信息
        chatInfo = (ChatInfo) getIntent().getExtras().getSerializable("CHAT_INFO");
        backIv = findViewById(R.id.back_iv);
        backIv.setOnClickListener(this);
        moreIv = findViewById(R.id.more_iv);
        moreIv.setOnClickListener(this);

        bgIv = findViewById(R.id.bg_iv);

        avatarIv = findViewById(R.id.avatar_iv);
        nameTv = findViewById(R.id.name_tv);
        infoTv = findViewById(R.id.info_tv);
        warnTv = findViewById(R.id.warn_tv);
        infoCl = findViewById(R.id.info_cl);
        clickIv = findViewById(R.id.click_iv);
        clickIv.setOnClickListener(this);

        // initDefault runs first so the custom message adapter is in place before ChatLayoutHelper
        // styles the message layout and setChatInfo hands the conversation to the panel.
        chatLayout.initDefault();
        ChatLayoutHelper.customizeChatLayout(this, chatLayout);
        chatLayout.setChatInfo(chatInfo);

        mTitleBar = chatLayout.getTitleBar();
        // Removes the last child of the title bar's first child view; the back and more icons are
        // then set on the bar itself.
        ViewGroup titleParent = (ViewGroup) mTitleBar.getChildAt(0);
        titleParent.removeViewAt(titleParent.getChildCount() - 1);
        mTitleBar.setLeftIcon(R.mipmap.icon_back);
        mTitleBar.setRightIcon(R.mipmap.icon_more);
        if (TextUtils.equals(chatInfo.getId(), "admin")) {
            //如果是系统消息
            mTitleBar.setVisibility(View.VISIBLE);
            chatLayout.setFitsSystemWindows(true);
            mTitleBar.setTitle("通知", ITitleBarLayout.POSITION.MIDDLE);
            chatLayout.getInputLayout().setVisibility(View.GONE);
            mTitleBar.getRightIcon().setVisibility(View.GONE);
            warnTv.setVisibility(View.GONE);
            infoCl.setVisibility(View.GONE);
        } else {
            MobclickAgent.onEvent(getApplicationContext(), "chat_num");
            // INVISIBLE still keeps the bar's space in the layout, so its height is also forced
            // down to 1 pixel.
            mTitleBar.setVisibility(View.INVISIBLE);
            chatLayout.setFitsSystemWindows(false);
            mTitleBar.getLayoutParams().height = 1;

            // Asks the server for the peer's profile, passing the chat id without "xunai". The
            // reply's data field is decrypted by DesUtil and then parsed as UserBean JSON.
            RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().getApiHelper().getPerson(2, 1, "v1_2_gf",
                    UserConfig.getRequestToken(), UserConfig.getSpUId(), chatInfo.getId().replace("xunai", "")), new DataCallback<BaseBean>() {
                @Override
                public void onSuccess(BaseBean model) {
                    String s = DesUtil.decrypt(model.getData());
                    Gson gson = new Gson();
                    UserBean userBean = gson.fromJson(s, UserBean.class);
                    UserBean.UserInfoBean userInfoBean = userBean.getUser_info();

                    nameTv.setText(userInfoBean.getNickname());
                    GlideUtil.showImage(ChatActivity.this, userInfoBean.getHeader_url(), avatarIv);
                    GlideUtil.showBlurImage1(ChatActivity.this, userInfoBean.getHeader_url(), bgIv);
                    // Age is the current year from DateUtil minus the first four characters of the
                    // birthday, so the birthday must start with a four-digit year; month and day
                    // are ignored.
                    int age = Integer.valueOf(DateUtil.getInstance().getYear(System.currentTimeMillis())) - Integer.valueOf(userInfoBean.getBirthday().substring(0, 4));

                    // info is built as age/height cm/constell/city, for example
                    // 25/170cm/<constell>/<city>. The height part is left out when height is null,
                    // "0" or empty, which gives 25/<constell>/<city>.
                    String info = age + "/";
                    String tit = age + "岁/" + userInfoBean.getConstell() + "/";
                    if (userInfoBean.getHeight() != null && !userInfoBean.getHeight().equals("0") && !userInfoBean.getHeight().equals("")) {
                        info = info + userInfoBean.getHeight() + "cm/";
                        tit = tit + userInfoBean.getHeight() + "cm";
                    }

                    info = info + userInfoBean.getConstell() + "/" + userInfoBean.getCity();
                    infoTv.setText(info);
                }
            });

        }

        //自定义标题栏
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatActivity.this.finish();

            }
        });

        if (chatInfo.getType() == TIMConversationType.C2C) {
            mTitleBar.setOnRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        //消息列表自定义点击事件
        chatLayout.getMessageLayout().setOnItemClickListener(new MessageLayout.OnItemClickListener() {
            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                //因为adapter中第一条为加载条目，位置需减1
                chatLayout.getMessageLayout().showItemPopMenu(position - 1, messageInfo, view);
            }

            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
                if (messageInfo != null) {
                    TIMMessage timMessage = messageInfo.getTIMMessage();
                    if (timMessage == null) {
                        return;
                    }
                }
            }
        });

        // Gives the panel's first child a light grey background, drawn over the white that
        // ChatLayoutHelper sets on the layout itself.
        chatLayout.getChildAt(0).setBackgroundColor(Color.parseColor("#f5f5f5"));

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Handles only the three views registered in initView; the title bar's own back icon has its
     * own left-click listener.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;

            case R.id.more_iv:
                // The callback gets the chosen menu position. Position 0 opens SuggestActivity
                // with type 1 and the stripped peer id; position 1 calls the black API and shows a
                // toast only when that call succeeds.
                DialogUtils.getInstance().moreDialog(this, "拉黑", new DialogUtils.MoreLinstener() {
                    @Override
                    public void callBack(int position) {
                        switch (position) {
                            case 0:
                                startActivity(new Intent(ChatActivity.this, SuggestActivity.class).putExtra("type", 1).putExtra("PERSON_ID", chatInfo.getId().replace("xunai", "")));

                                break;
                            case 1:
                                RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().getApiHelper().black(2, 1, "v1_2_gf",
                                        UserConfig.getRequestToken(), UserConfig.getSpUId(), 1, chatInfo.getId().replace("xunai", "")), new DataCallback<BaseBean>() {
                                    @Override
                                    public void onSuccess(BaseBean model) {
                                        ToastUtil.getInstance().showShortToast("已拉黑该用户");
                                    }
                                });
                                break;
                        }
                    }
                }).show();

                break;
            case R.id.click_iv:
                // Returns without navigating when there is no conversation, or when its id is null
                // or empty.
                if (chatInfo == null) {
                    return;
                }
                if (chatInfo.getId() == null || chatInfo.getId().length() == 0) {
                    return;
                }
                // Like the server calls above, this passes the chat id with its prefix stripped.
                intent = new Intent(ChatActivity.this, PersonPageActivity.class).putExtra("person_id", chatInfo.getId().replace("xunai", "")).putExtra("TYPE", 1);
                startActivity(intent);
                break;
        }
    }

    /**
     * This screen runs without a presenter.
     */
    @Override
    protected BasePresenter initPresenter() {
        return null;
    }
}
