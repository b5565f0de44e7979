/*
 * Shows another user's profile page and the actions a viewer can take on it. On creation it asks
 * PersonPagePresenter for the person whose id came in the intent. The reply arrives in getPerson
 * as encrypted JSON, which is decrypted, parsed with Gson and spread over text views, a horizontal
 * photo list and a label flow layout. The skip, like and chat buttons first read a stored value
 * from UserConfig that getUserInfo refreshes on every onResume. Chat then asks the presenter
 * whether a message may be sent, and isHeart or error decides between opening a conversation and
 * showing a VIP dialog.
 */
package com.sw.findlove.activity.findlove;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sw.findlove.R;
import com.sw.findlove.activity.mine.InfoActivity;
import com.sw.findlove.activity.mine.VipActivity;
import com.sw.findlove.activity.setting.SuggestActivity;
import com.sw.findlove.adapter.PagePhotoAdapter;
import com.sw.findlove.base.BaseActivity;
import com.sw.findlove.common.Constants;
import com.sw.findlove.common.UserConfig;
import com.sw.findlove.im.ConversationLayoutHelper;
import com.sw.findlove.model.IsHeartBean;
import com.sw.findlove.model.UserBean;
import com.sw.findlove.presenter.PersonPagePresenter;
import com.sw.findlove.ui.PersonPageView;
import com.sw.findlove.utils.DateUtil;
import com.sw.findlove.utils.DesUtil;
import com.sw.findlove.utils.DialogUtils;
import com.sw.findlove.utils.GlideUtil;
import com.sw.findlove.utils.ToastUtil;
import com.sw.findlove.weight.FlowLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PersonPageActivity extends BaseActivity<PersonPagePresenter> implements PersonPageView, View.OnClickListener {
    /**
     * Intent extra key for an int mode. A value of 2 hides the like and skip buttons, and 1 makes
     * like send a heart request. Any other value, including the default 0, makes like simply close
     * the page.
     */
    public static final String TYPE = "TYPE";
    /**
     * Intent extra key for the viewed user's id. The same id is reused for reporting, blocking,
     * heart requests and the conversation id built in isHeart and error.
     */
    public static final String PERSON_ID = "person_id";
    private ImageView backIv;
    private ImageView moreIv;
    private ImageView skipIv;
    private ImageView chatIv;
    private ImageView likeIv;
    private TextView nameTv;
    private TextView infoTv;
    private TextView idTv;
    private TextView exceptTv;
    private TextView signTv;
    private TextView normalInfoTv;
    private TextView addressTv;
    private TextView normalExceptTv;
    private TextView incomeTv;
    private TextView smokeDrinkTv;
    private ImageView personIv;
    private ImageView renzhengIv;
    private LinearLayout photoLl;
    private RecyclerView photoRv;
    private FlowLayout labelFl;
    private PagePhotoAdapter adapter;
    /**
     * Labels parsed from the person's comma-separated label string, which are handed to labelFl in
     * getPerson.
     */
    private List<String> labels;

    {
        labels = new ArrayList<>();
    }

    /**
     * Avatar URL of the viewed person, set in getPerson. It stays empty until the profile arrives,
     * so a VIP dialog shown earlier receives an empty string.
     */
    private String avatar = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_page);
        bindView();
        initView();
    }

    @Override
    protected PersonPagePresenter initPresenter() {
        return new PersonPagePresenter(this);
    }

    private void bindView() {
        backIv = findViewById(R.id.back_iv);
        backIv.setOnClickListener(this);
        moreIv = findViewById(R.id.more_iv);
        moreIv.setOnClickListener(this);
        nameTv = findViewById(R.id.name_tv);
        infoTv = findViewById(R.id.info_tv);
        idTv = findViewById(R.id.id_tv);
        personIv = findViewById(R.id.person_iv);
        exceptTv = findViewById(R.id.except_tv);
        renzhengIv = findViewById(R.id.renzheng_iv);
        photoRv = findViewById(R.id.photo_rv);
        signTv = findViewById(R.id.sign_tv);
        normalInfoTv = findViewById(R.id.normal_info_tv);
        addressTv = findViewById(R.id.address_tv);
        normalExceptTv = findViewById(R.id.normal_except_tv);
        incomeTv = findViewById(R.id.income_tv);
        smokeDrinkTv = findViewById(R.id.drink_or_smoke_tv);
        labelFl = findViewById(R.id.label_fl);
        skipIv = findViewById(R.id.skip_iv);
        skipIv.setOnClickListener(this);
        chatIv = findViewById(R.id.chat_iv);
        chatIv.setOnClickListener(this);
        likeIv = findViewById(R.id.like_iv);
        likeIv.setOnClickListener(this);
        photoLl = findViewById(R.id.photo_ll);

    }

    private void initView() {
        // The presenter answers asynchronously through getPerson. If the extra is absent, null is
        // passed on.
        getPresenter().getPerson(getIntent().getStringExtra(PERSON_ID));
        MobclickAgent.onEvent(getApplicationContext(), "person_page_num");
        // Mode 2 only hides the like and skip buttons rather than removing them, so the layout
        // keeps their space.
        if (getIntent().getIntExtra(TYPE, 0) == 2) {
            likeIv.setVisibility(View.INVISIBLE);
            skipIv.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.more_iv:
                // Dialog positions map to two actions. Position 0 opens SuggestActivity with type
                // 1 and the id under the key "PERSON_ID", and position 1 asks the presenter to
                // block, which reports back through black().
                DialogUtils.getInstance().moreDialog(this, "拉黑", new DialogUtils.MoreLinstener() {
                    @Override
                    public void callBack(int position) {
                        switch (position) {
                            case 0:
                                startActivity(new Intent(PersonPageActivity.this, SuggestActivity.class).putExtra("type", 1).putExtra("PERSON_ID", getIntent().getStringExtra(PERSON_ID)));
                                break;
                            case 1:
                                getPresenter().black(getIntent().getStringExtra(PERSON_ID));
                                break;
                        }
                    }
                }).show();
                break;
            case R.id.skip_iv:
                // Skipping is allowed only when UserConfig.getSpRz() is 1 or 2, and any other
                // value shows a dialog leading to InfoActivity. Since onResume refreshes that
                // value, coming back from InfoActivity re-checks against fresh data.
                if (UserConfig.getSpRz() == 1 || UserConfig.getSpRz() == 2) {
                    // Stores 2 before closing, which is the same value black() writes.
                    UserConfig.setFindLove(2);
                    finish();
                } else {
                    DialogUtils.getInstance().avatarDialog(this, UserConfig.getSpRz(), new DialogUtils.CallBack() {
                        @Override
                        public void onCallBack() {
                            startActivity(new Intent(PersonPageActivity.this, InfoActivity.class));
                        }
                    }).show();
                }
                break;
            case R.id.chat_iv:
                MobclickAgent.onEvent(getApplicationContext(), "person_page_chat");
                if (UserConfig.getSpRz() == 1 || UserConfig.getSpRz() == 2) {
                    // The presenter's result comes back through isHeart on success or error
                    // otherwise.
                    getPresenter().isHeart(getIntent().getStringExtra(PERSON_ID));
                } else {
                    DialogUtils.getInstance().avatarDialog(this, UserConfig.getSpRz(), new DialogUtils.CallBack() {
                        @Override
                        public void onCallBack() {
                            startActivity(new Intent(PersonPageActivity.this, InfoActivity.class));
                        }
                    }).show();
                }
                break;
            case R.id.like_iv:
                if (UserConfig.getSpRz() == 1 || UserConfig.getSpRz() == 2) {
                    // Stores 1 before acting. With mode 1 the page stays open, sends a heart
                    // request with value 1 and shows a toast in heart(); in any other mode it
                    // closes at once.
                    UserConfig.setFindLove(1);
                    if (getIntent().getIntExtra(TYPE, 0) == 1) {
                        getPresenter().heart(getIntent().getStringExtra(PERSON_ID), 1);
                    } else {
                        finish();
                    }
                } else {
                    DialogUtils.getInstance().avatarDialog(this, UserConfig.getSpRz(), new DialogUtils.CallBack() {
                        @Override
                        public void onCallBack() {
                            startActivity(new Intent(PersonPageActivity.this, InfoActivity.class));
                        }
                    }).show();
                }
                break;
        }
    }

    @Override
    public void getPerson(String json) {
        // The payload is decrypted first and then parsed. Profile fields sit under user_info,
        // while the album list is read from the top-level bean.
        UserBean userBean = new Gson().fromJson(DesUtil.decrypt(json), UserBean.class);
        UserBean.UserInfoBean person = userBean.getUser_info();
        GlideUtil.showImage(this, person.getHeader_url(), personIv);
        avatar = person.getHeader_url();
        // Age is the current year minus the first four characters of the birthday. For example,
        // birthday "1995-06-01" gives 29 when the current year is 2024. A birthday shorter than
        // four characters or with a non-numeric prefix throws here.
        int age = Integer.valueOf(DateUtil.getInstance().getYear(System.currentTimeMillis())) - Integer.valueOf(person.getBirthday().substring(0, 4));
        // Two summaries are built here: info reads "age/heightcm/constell/city" and normal reads
        // "age岁/constell/heightcm". Height is left out of both when it is null, "0" or empty. For
        // example, age 29, height "170", constell A and city B give info "29/170cm/A/B".
        String info = age + "/";
        String normal = age + "岁/" + person.getConstell() + "/";
        if (person.getHeight() != null && !person.getHeight().equals("0") && !person.getHeight().equals("")) {
            info = info + person.getHeight() + "cm/";
            normal = normal + person.getHeight() + "cm";
        }
        info = info + person.getConstell() + "/" + person.getCity();
        infoTv.setText(info);
        normalInfoTv.setText(normal);
        addressTv.setText(person.getCity());
        String ex = "";
        // Maps the marriage-history code to display text. A code matching no case leaves ex empty,
        // so the combined text then starts with "/".
        switch (person.getMar_history()) {
            case Constants.BAOMI:
                ex = "保密";
                break;
            case Constants.WEIHUN:
                ex = "从未结婚";
                break;
            case Constants.LIYI:
                ex = "离异";
                break;
            case Constants.SANGOU:
                ex = "丧偶";
                break;
        }
        String exs = "";
        // When the time is "不限" it is expanded into a longer phrase. exceptTv shows only the time,
        // while normalExceptTv shows the marriage text, a slash, then the time.
        if (person.getMar_time().equals("不限")) {
            exs = ex + "/" + "结婚时间不限";
            exceptTv.setText("结婚时间不限");
        } else {
            exs = ex + "/" + person.getMar_time();
            exceptTv.setText(person.getMar_time());
        }
        normalExceptTv.setText(exs);
        // Income and job are joined first. The text is then overwritten with income alone when the
        // job is null or empty.
        incomeTv.setText(person.getAnnual_income() + " / " + person.getJob());
        if (person.getJob() == null || person.getJob().length() == 0) {
            incomeTv.setText(person.getAnnual_income());
        }
        String smoke = "";
        // The null check guards the switch, because switching on a null value throws
        // NullPointerException. An unmatched code leaves smoke empty, and drink below follows the
        // same pattern.
        if (person.getIs_smoke() != null) {
            switch (person.getIs_smoke()) {
                case Constants.NEVER:
                    smoke = "从不吸烟";
                    break;
                case Constants.LITTLE:
                    smoke = "偶尔吸烟";
                    break;
                case Constants.OFTEN:
                    smoke = "经常吸烟";
                    break;
                case Constants.YINGCHOU:
                    smoke = "看应酬情况吸烟";
                    break;
            }
        }
        String drink = "";
        if (person.getIs_drink() != null) {
            switch (person.getIs_drink()) {
                case Constants.NEVER:
                    drink = "从不喝酒";
                    break;
                case Constants.LITTLE:
                    drink = "偶尔喝酒";
                    break;
                case Constants.OFTEN:
                    drink = "经常喝酒";
                    break;
                case Constants.YINGCHOU:
                    drink = "看应酬情况喝酒";
                    break;
            }
        }
        // The combined text is set first, then overridden in order, so the last matching check
        // wins. Empty smoke shows drink only, and empty drink shows smoke only. When both are
        // empty a fixed placeholder is shown, for example smoke "从不吸烟" with drink "" shows just
        // the smoke text.
        smokeDrinkTv.setText(smoke + " / " + drink);
        if (smoke.length() == 0) {
            smokeDrinkTv.setText(drink);
        }
        if (drink.length() == 0) {
            smokeDrinkTv.setText(smoke);
        }
        if (smoke.length() == 0 && drink.length() == 0) {
            smokeDrinkTv.setText("保密");
        }
        nameTv.setText(person.getNickname());
        idTv.setText("ID：" + person.getUid());
        // The badge is shown only when rz_header equals 2 and is removed from the layout for any
        // other value.
        if (person.getRz_header() == 2) {
            renzhengIv.setVisibility(View.VISIBLE);
        } else {
            renzhengIv.setVisibility(View.GONE);
        }
        // The whole photo section is hidden when there are no albums. The adapter and layout
        // manager are rebuilt on every profile load, so a repeat call replaces the old list.
        if (userBean.getAlbums().size() == 0) {
            photoLl.setVisibility(View.GONE);
        } else {
            photoLl.setVisibility(View.VISIBLE);
        }
        adapter = new PagePhotoAdapter(userBean.getAlbums());
        photoRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        photoRv.setAdapter(adapter);
        signTv.setText(person.getAutograph());
        // An empty signature is replaced by a fixed invitation text.
        if (person.getAutograph().length() == 0) {
            signTv.setText("Ta很懒，什么都没留下，喜欢就去打个招呼吧～");
        }
        // Labels are display-only here, which is why the click listener below does nothing.
        labelFl.setNeedSelect(false);
        // For a non-empty label string, both the list and the flow layout are cleared before
        // refilling, so repeat loads do not duplicate labels. A null or empty string yields a
        // fresh empty list instead.
        if (person.getPers_label() != null && !person.getPers_label().equals("")) {
            String[] ls = person.getPers_label().split(",");
            labels.clear();
            labelFl.clear();
            for (int i = 0; i < ls.length; i++) {
                labels.add(ls[i]);
            }
        } else {
            labels = new ArrayList<>();
        }
        labelFl.setFlowLayout(labels, new FlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, String name) {
            }
        });
    }

    @Override
    public void isHeart(String json) {
        IsHeartBean bean = new Gson().fromJson(DesUtil.decrypt(json), IsHeartBean.class);
        // is_send 1 opens the chat directly. Otherwise only a VIP user may chat, and anyone else
        // sees a dialog built from their own avatar and the person's avatar that leads to
        // VipActivity. The conversation id is "xunai" plus the person id, and the title is taken
        // from nameTv as set by getPerson.
        if (bean.getIs_send() == 1) {
            ConversationLayoutHelper.startChat(this, "xunai" + getIntent().getStringExtra(PERSON_ID), nameTv.getText().toString());
        } else {
            if (!UserConfig.isVip()) {
                DialogUtils.getInstance().pageVipDialog(this, UserConfig.getSpAvatar(), avatar, new DialogUtils.CallBack() {
                    @Override
                    public void onCallBack() {
                        startActivity(new Intent(PersonPageActivity.this, VipActivity.class));
                    }
                }).show();
            } else {
                ConversationLayoutHelper.startChat(this, "xunai" + getIntent().getStringExtra(PERSON_ID), nameTv.getText().toString());
            }
        }
    }

    @Override
    public void error() {
        // Failure of the chat check follows the same path as a not-sent result in isHeart: VIP
        // users still open the chat and others see the VIP dialog.
        if (!UserConfig.isVip()) {
            DialogUtils.getInstance().pageVipDialog(this, UserConfig.getSpAvatar(), avatar, new DialogUtils.CallBack() {
                @Override
                public void onCallBack() {
                    startActivity(new Intent(PersonPageActivity.this, VipActivity.class));
                }
            }).show();
        } else {
            ConversationLayoutHelper.startChat(this, "xunai" + getIntent().getStringExtra(PERSON_ID), nameTv.getText().toString());
        }

    }

    @Override
    public void black() {
        ToastUtil.getInstance().showShortToast("已拉黑该用户");
        // Blocking writes the same value as skip before closing the page.
        UserConfig.setFindLove(2);
        finish();
    }

    @Override
    public void heart(String nouse) {
        ToastUtil.getInstance().showShortToast("心动成功");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-fetches the current user on every resume, so the checks in onClick read up-to-date
        // values once getUserInfo runs.
        getPresenter().getUser();
    }

    @Override
    public void getUserInfo(String json) {
        // Copies the current user's rz_header, avatar, nickname, uid and sex into UserConfig.
        // rz_header becomes the value that gates skip, like and chat, and the avatar is used in
        // the VIP dialog.
        UserBean.UserInfoBean user = new Gson().fromJson(DesUtil.decrypt(json), UserBean.class).getUser_info();
        UserConfig.setSpRz(user.getRz_header());
        UserConfig.setSpAvatar(user.getHeader_url());
        UserConfig.setSpName(user.getNickname());
        UserConfig.setSpUId(user.getUid());
        UserConfig.setSpSex(user.getSex());

    }
}
