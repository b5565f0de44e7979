/*
 * Drives a swipe-card matching screen: it loads pages of user cards through the presenter, shows
 * them in a RecyclerView with a card layout manager, and counts each left or right swipe against a
 * per-day quota stored in UserConfig. Presenter replies reach the FindView callbacks as encrypted
 * strings, which are decrypted with DesUtil and parsed with Gson before they update the card list,
 * the match panel, the stored user fields or a VIP purchase dialog. A right swipe sends a heart
 * request, and its reply may reveal the match panel. Reaching the quota shows the upgrade panel;
 * for non-VIPs it also requests the VIP list, whose reply builds the purchase dialog that leads to
 * a WeChat payment. A receiver for the "find" action is registered in initView and removed in
 * onDestroyView.
 */
package com.sw.findlove.fragment;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lin.cardlib.CardLayoutManager;
import com.lin.cardlib.CardTouchHelperCallback;
import com.lin.cardlib.OnSwipeCardListener;
import com.lin.cardlib.utils.ReItemTouchHelper;
import com.sw.findlove.R;
import com.sw.findlove.activity.findlove.PersonPageActivity;
import com.sw.findlove.activity.mine.InfoActivity;
import com.sw.findlove.adapter.FindAdapter;
import com.sw.findlove.adapter.VipAdapter;
import com.sw.findlove.base.BaseFragment;
import com.sw.findlove.common.CardSetting;
import com.sw.findlove.common.TalkBroadcast;
import com.sw.findlove.common.UserConfig;
import com.sw.findlove.model.FindLoveListBean;
import com.sw.findlove.model.IsHeartBean;
import com.sw.findlove.model.UserBean;
import com.sw.findlove.model.VipBean;
import com.sw.findlove.model.WxPayBean;
import com.sw.findlove.presenter.FindPresenter;
import com.sw.findlove.ui.FindView;
import com.sw.findlove.utils.DateUtil;
import com.sw.findlove.utils.DesUtil;
import com.sw.findlove.utils.DialogUtils;
import com.sw.findlove.utils.GlideUtil;
import com.sw.findlove.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FindFragment extends BaseFragment<FindPresenter> implements FindView, View.OnClickListener, TalkBroadcast.Message {

    private TextView matchTv;
    private ImageView mineIv;
    private ImageView personIv;
    private TextView matchContentTv;
    private TextView chatTv;
    private TextView finishTv;
    private RecyclerView rv;
    private ImageView leftIv;
    private ImageView rightIv;
    /**
     * Overlay panels for the match result, the first-use hint and the upgrade prompt shown at the
     * swipe quota.
     */
    private ConstraintLayout matchCl, firstFindCl, makeVipCl, renzhengCl;
    /**
     * Card list shared by the adapter and CardTouchHelperCallback; index 0 is the card that gets
     * swiped, liked or opened.
     */
    private List<FindLoveListBean.UserinfoBean> mDatas;
    private FindAdapter adapter;
    private ReItemTouchHelper mReItemTouchHelper;
    /**
     * Next page to request; getFindList sets it to the server's page plus one, and getMsg resets
     * it to 1.
     */
    private int page = 1;
    /**
     * Two fade pairs: 2 then 1 play on the left icon, 4 then 3 on the right, and the end of 1 or 3
     * hides both icons.
     */
    private Animator animator1, animator2, animator3, animator4;
    private VipAdapter vipAdapter;
    private RecyclerView vipRv;
    /**
     * Rebuilt from scratch on every getVipList reply.
     */
    private List<VipBean.VipListBean> vips;
    /**
     * Registered in initView with this fragment as its message target, and unregistered in
     * onDestroyView.
     */
    private TalkBroadcast broadcast;

    @Override
    protected int layoutId() {
        return R.layout.fragment_dynamic;
    }

    @Override
    protected FindPresenter initPresenter() {
        return new FindPresenter(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initWechat();

        // Order matters: bindView must run before initView, because initView reads the bound views
        // and sets their listeners.
        bindView(view);

        initView();

    }

    /**
     * Only the chat, finish, first-find and upgrade views get this fragment as their click
     * listener, so onClick handles just those ids.
     */
    private void bindView(View view) {
        matchTv = view.findViewById(R.id.match_tv);
        mineIv = view.findViewById(R.id.mine_iv);
        personIv = view.findViewById(R.id.person_iv);

        matchContentTv = view.findViewById(R.id.match_content_tv);
        chatTv = view.findViewById(R.id.chat_tv);
        chatTv.setOnClickListener(this);
        finishTv = view.findViewById(R.id.finis_tv);
        finishTv.setOnClickListener(this);

        rv = view.findViewById(R.id.find_rv);
        leftIv = view.findViewById(R.id.left_iv);
        rightIv = view.findViewById(R.id.right_iv);
        matchCl = view.findViewById(R.id.match_cl);
        firstFindCl = view.findViewById(R.id.first_find_cl);
        firstFindCl.setOnClickListener(this);
        makeVipCl = view.findViewById(R.id.make_vip_cl);
        makeVipCl.setOnClickListener(this);
        vipRv = view.findViewById(R.id.vip_rv);
        renzhengCl=view.findViewById(R.id.renzheng_cl);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.finis_tv:
                matchCl.setVisibility(View.GONE);
                break;
            case R.id.chat_tv://聊天
                ToastUtil.getInstance().showShortToast("聊天");
                break;
            // A VIP who taps the upgrade panel only sees the limit toast; a non-VIP triggers a VIP
            // list request, and getVipList then opens the purchase dialog.
            case R.id.make_vip_cl:

                if (UserConfig.isVip()) {
                    ToastUtil.getInstance().showShortToast("本日滑动已到上限，请明天再来");
                } else {
                    getPresenter().getVipList();
                }

                break;
            case R.id.first_find_cl:
                // Clearing the stored flag as well keeps initView from showing the hint again on
                // later visits.
                firstFindCl.setVisibility(View.GONE);
                UserConfig.setFirstFind(false);
                break;
        }

    }

    private void initView() {
        //判断是否为当天
        if (!DateUtil.getInstance().autoFormatStandard(System.currentTimeMillis()).equals(UserConfig.getDay())) {
            UserConfig.setDay(DateUtil.getInstance().autoFormatStandard(System.currentTimeMillis()));
            //设置当天滑动次数为0
            UserConfig.setFindNum(0);
        }

        MobclickAgent.onEvent(getContext().getApplicationContext(), "find_num");

        // The reply arrives in getUserInfo, which stores the avatar, sex, VIP and rz fields that
        // the swipe checks read from UserConfig.
        getPresenter().getUser();


        // The quota is 500 swipes a day for VIPs and 100 for others. A non-VIP who opens the
        // screen with a count of 100 sees the upgrade panel at once.
        if (UserConfig.isVip()) {
            if (UserConfig.getFindNum() >= 500) {
                makeVipCl.setVisibility(View.VISIBLE);
            }
        } else {
            if (UserConfig.getFindNum() >= 100) {
                makeVipCl.setVisibility(View.VISIBLE);


            }

        }


        broadcast = new TalkBroadcast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("find");
        // The receiver only hears broadcasts with the "find" action; this fragment is set as its
        // message target just after registration.
        getContext().registerReceiver(broadcast, filter);

        broadcast.message = this;

        //首次协议弹窗
        if (!UserConfig.getAgreeAgreement()) {
            // The dialog appears until the user accepts. The first choice string stores
            // acceptance, the second finishes the host activity, and any other string changes
            // nothing, so the dialog returns on the next visit.
            DialogUtils.getInstance().getAgreementDialog(getContext(), new DialogUtils.CallBackStr() {
                @Override
                public void onCallBack(String choice) {
                    if (choice.equals("同意")) {
                        UserConfig.setAgreeAgreement(true);
                    } else if (choice.equals("退出")) {
                        getActivity().finish();
                    }
                }
            }).show();
        }


        // The hint's visibility follows the stored flag, which the hint's own click clears.
        if (UserConfig.isFirstFind()) {
            firstFindCl.setVisibility(View.VISIBLE);
        } else {
            firstFindCl.setVisibility(View.GONE);
        }

        // Left and right get separate animator pairs so they animate independently. For a left
        // swipe, leftIv is made visible, animator2 plays, its end starts animator1, and
        // animator1's end hides both icons.
        animator1 = AnimatorInflater.loadAnimator(getContext(), R.animator.anim_fade_out);
        animator2 = AnimatorInflater.loadAnimator(getContext(), R.animator.anim_fade_in);
        animator3 = AnimatorInflater.loadAnimator(getContext(), R.animator.anim_fade_out);
        animator4 = AnimatorInflater.loadAnimator(getContext(), R.animator.anim_fade_in);
        animator1.setTarget(leftIv);
        animator2.setTarget(leftIv);
        animator3.setTarget(rightIv);
        animator4.setTarget(rightIv);
        animator1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hides both icons, whichever side played.
                leftIv.setVisibility(View.GONE);
                rightIv.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The fade-in's end starts the matching fade-out, which chains the pair.
                animator1.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator3.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                leftIv.setVisibility(View.GONE);
                rightIv.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator4.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animator3.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });


        // The same list object goes to the adapter and to CardTouchHelperCallback, so each removal
        // or append here changes what both see; every change is followed by notifyDataSetChanged.
        mDatas = new ArrayList<>();
        adapter = new FindAdapter(mDatas);


        final CardSetting setting = new CardSetting();
        setting.setSwipeListener(new OnSwipeCardListener() {
            @Override
            public void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, float offset, int direction) {
                switch (direction) {

                    case ItemTouchHelper.RIGHT:
                        // Position 1 has no view when fewer than two cards are bound, so the
                        // method returns early.
                        if (adapter.getViewByPosition(rv, 1, R.id.iv) == null) {
                            return;
                        }
                        adapter.getViewByPosition(rv, 1, R.id.iv).setAlpha(1f);
                        if (ratio < 1f)
                            adapter.getViewByPosition(rv, 1, R.id.iv).setAlpha(0.5f);
                        break;
                    case ItemTouchHelper.UP:
                        break;
                    case ItemTouchHelper.DOWN:
                        break;
                    case ItemTouchHelper.LEFT:
                        if (adapter.getViewByPosition(rv, 1, R.id.iv) == null) {
                            return;
                        }
                        adapter.getViewByPosition(rv, 1, R.id.iv).setAlpha(1f);
                        if (ratio > -1f)
                            adapter.getViewByPosition(rv, 1, R.id.iv).setAlpha(0.5f);
                        break;
                }
            }

            @Override
            public void onSwipedOut(RecyclerView.ViewHolder viewHolder, Object o, int direction) {
                switch (direction) {
                    case ItemTouchHelper.RIGHT:
                        // The swipe is counted before any gate, so a swipe that is blocked below
                        // still uses up quota.
                        UserConfig.setFindNum(UserConfig.getFindNum() + 1);
                        // Only rz values 1 and 2 let the swipe continue. Any other value shows the
                        // avatar dialog, whose callback opens InfoActivity, and the method returns
                        // before the card is removed from mDatas.
                        if (UserConfig.getSpRz()==1||UserConfig.getSpRz()==2){

                        }else {
                            DialogUtils.getInstance().avatarDialog(getContext(), UserConfig.getSpRz(), new DialogUtils.CallBack() {
                                @Override
                                public void onCallBack() {
                                    startActivity(new Intent(getContext(),InfoActivity.class));
                                }
                            }).show();
                            return;
                        }
                        // The count is checked after the increment. A non-VIP at 99 goes to 100
                        // and is blocked: the panel shows, the VIP list is requested, and the card
                        // stays in the list.
                        if (UserConfig.isVip()) {
                            if (UserConfig.getFindNum() >= 500) {
                                makeVipCl.setVisibility(View.VISIBLE);
                                ToastUtil.getInstance().showShortToast("本日滑动已到上限，请明天再来");
                                return;
                            }

                        } else {
                            if (UserConfig.getFindNum() >= 100) {
                                makeVipCl.setVisibility(View.VISIBLE);
                                getPresenter().getVipList();
                                return;
                            }

                        }


                        // The match panel's text and images are filled from the top card before it
                        // is removed. The panel only becomes visible in heart, when the reply
                        // reports a mutual like.
                        matchTv.setText("你与" + mDatas.get(0).getNickname() + "互相喜欢了对方");
                        matchContentTv.setText("解锁你与" + mDatas.get(0).getNickname() + "的永久免费聊天权限，去聊聊吧～");
                        GlideUtil.showImage(getContext(), UserConfig.getSpAvatar(), mineIv);
                        GlideUtil.showImage(getContext(), mDatas.get(0).getHeader_url(), personIv);
                        // The like is sent for the top card's uid while mDatas.get(0) still refers
                        // to it.
                        getPresenter().heart(mDatas.get(0).getUid(), 1);
                        rightIv.setVisibility(View.VISIBLE);
                        animator4.start();
                        // Removing the card brings the next one to the front. When exactly five
                        // remain, the next page is requested; for example, 6 cards become 5 after
                        // a swipe and trigger getFindList(page). A list that is already shorter
                        // than five never triggers a request here.
                        mDatas.remove(0);
                        if (mDatas.size() == 5) {
                            getPresenter().getFindList(page);

                        }
                        adapter.notifyDataSetChanged();

                        break;

                    case ItemTouchHelper.LEFT:
                        // A left swipe uses the same counting, rz gate and quota gate as a right
                        // swipe, but sends no heart and fills no match panel; only the left icon
                        // animates.
                        UserConfig.setFindNum(UserConfig.getFindNum() + 1);
                        if (UserConfig.getSpRz()==1||UserConfig.getSpRz()==2){

                        }else {
                            DialogUtils.getInstance().avatarDialog(getContext(), UserConfig.getSpRz(), new DialogUtils.CallBack() {
                                @Override
                                public void onCallBack() {
                                    startActivity(new Intent(getContext(),InfoActivity.class));
                                }
                            }).show();
                            return;
                        }
                        if (UserConfig.isVip()) {
                            if (UserConfig.getFindNum() >= 500) {
                                makeVipCl.setVisibility(View.VISIBLE);
                                ToastUtil.getInstance().showShortToast("本日滑动已到上限，请明天再来");
                                return;
                            }

                        } else {
                            if (UserConfig.getFindNum() >= 100) {
                                makeVipCl.setVisibility(View.VISIBLE);
                                getPresenter().getVipList();
                                return;
                            }

                        }
                        leftIv.setVisibility(View.VISIBLE);
                        animator2.start();
                        mDatas.remove(0);
                        if (mDatas.size() == 5) {
                            getPresenter().getFindList(page);

                        }
                        adapter.notifyDataSetChanged();
                        break;
                }
            }

            @Override
            public void onSwipedClear() {

            }
        });

        // The callback holds mDatas and the setting, ReItemTouchHelper wraps the callback, and the
        // layout manager receives both. mReItemTouchHelper is kept so that buttons and onResume
        // can swipe in code.
        CardTouchHelperCallback callback = new CardTouchHelperCallback(rv, mDatas, setting);
        mReItemTouchHelper = new ReItemTouchHelper(callback);
        CardLayoutManager manager = new CardLayoutManager(mReItemTouchHelper, setting);
        rv.setLayoutManager(manager);

        rv.setAdapter(adapter);

        // The left and right buttons swipe the card in code in that direction. A tap on the image
        // opens PersonPageActivity for mDatas.get(0), whatever the clicked position, with TYPE 0.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.left) {
                    mReItemTouchHelper.swipeManually(ItemTouchHelper.LEFT);
                } else if (view.getId() == R.id.right) {
                    mReItemTouchHelper.swipeManually(ItemTouchHelper.RIGHT);
                } else if (view.getId() == R.id.iv) {
                    startActivity(new Intent(getContext(), PersonPageActivity.class).putExtra("person_id", mDatas.get(0).getUid()).putExtra("TYPE", 0));
                }

            }
        });

        // The first load uses page 1, and later requests use the page value that getFindList
        // stores.
        getPresenter().getFindList(page);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registerReceiver call in initView, so the receiver is removed each time the
        // view is destroyed.
        getContext().unregisterReceiver(broadcast);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The user fields are refreshed on every resume. A stored FindLove value of 1 swipes the
        // top card right and 2 swipes it left; the value is then reset to 0 so the swipe happens
        // only once.
        getPresenter().getUser();
        if (UserConfig.getFindLove() == 1) {
            mReItemTouchHelper.swipeManually(ItemTouchHelper.RIGHT);
            UserConfig.setFindLove(0);
        } else if (UserConfig.getFindLove() == 2) {
            mReItemTouchHelper.swipeManually(ItemTouchHelper.LEFT);
            UserConfig.setFindLove(0);
        }

        // Closes any purchase dialog still open from the last getVipList reply.
        if (vipDialog != null) {
            vipDialog.dismiss();
        }

    }


    @Override
    public void getFindList(String data) {
        // If the server reports page 3, the next request asks for page 4.
        FindLoveListBean bean = new Gson().fromJson(DesUtil.decrypt(data), FindLoveListBean.class);
        page = bean.getPage() + 1;
        // New cards are appended after the existing ones. Because the swiped card is taken from
        // the front, a fresh page goes beneath the remaining stack.
        mDatas.addAll(bean.getUserinfo());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void heart(String data) {

        IsHeartBean bean = new Gson().fromJson(DesUtil.decrypt(data), IsHeartBean.class);
        MobclickAgent.onEvent(getContext().getApplicationContext(), "find_heart");

        // The match panel, already filled in onSwipedOut, appears only when is_mutual is 1.
        if (bean.getIs_mutual() == 1) {
            matchCl.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Holds the last purchase dialog so that onResume can dismiss it.
     */
    Dialog vipDialog;

    @Override
    public void getVipList(String data) {
        VipBean bean = new Gson().fromJson(DesUtil.decrypt(data), VipBean.class);
        vips = new ArrayList<>();
        // The VIP items are copied with every selection cleared except index 1, which is
        // preselected. With fewer than two items, nothing is preselected.
        for (int i = 0; i < bean.getVip_list().size(); i++) {
            VipBean.VipListBean vipItem = bean.getVip_list().get(i);
            vipItem.setIsSelect(0);
            if (i == 1) {
                vipItem.setIsSelect(1);
            }
            vips.add(vipItem);
        }

        List<View> list = new ArrayList<>();

        // Sex 1 picks one set of layouts and one partner image for the chat banner; any other
        // value picks the other set. Both branches build four pages in the order all, vip, chat,
        // heart, and each page shows the user's avatar.
        if (UserConfig.getSpSex() == 1) {
            View allView = LayoutInflater.from(getContext()).inflate(R.layout.banner_all_man, null);
            View vipView = LayoutInflater.from(getContext()).inflate(R.layout.banner_vip, null);
            ImageView vipAvatar = vipView.findViewById(R.id.vip_avatar_iv);
            GlideUtil.showHeadImage(getContext(), UserConfig.getSpAvatar(), vipAvatar);
            View chatView = LayoutInflater.from(getContext()).inflate(R.layout.banner_chat, null);
            ImageView chatAvatar = chatView.findViewById(R.id.vip_avatar_iv);
            ImageView chatAvatar1 = chatView.findViewById(R.id.vip_avatar_iv1);
            GlideUtil.showHeadImage(getContext(), UserConfig.getSpAvatar(), chatAvatar);
            chatAvatar1.setImageResource(R.mipmap.liaotian_nv);
            View heartView = LayoutInflater.from(getContext()).inflate(R.layout.banner_heart_man, null);
            ImageView heartAvatar = heartView.findViewById(R.id.vip_avatar_iv);
            GlideUtil.showHeadImage(getContext(), UserConfig.getSpAvatar(), heartAvatar);
            list.add(allView);
            list.add(vipView);
            list.add(chatView);
            list.add(heartView);

        } else {
            View allView = LayoutInflater.from(getContext()).inflate(R.layout.banner_all_woman, null);
            View vipView = LayoutInflater.from(getContext()).inflate(R.layout.banner_vip, null);
            ImageView vipAvatar = vipView.findViewById(R.id.vip_avatar_iv);
            GlideUtil.showHeadImage(getContext(), UserConfig.getSpAvatar(), vipAvatar);
            View chatView = LayoutInflater.from(getContext()).inflate(R.layout.banner_chat, null);
            ImageView chatAvatar = chatView.findViewById(R.id.vip_avatar_iv);
            ImageView chatAvatar1 = chatView.findViewById(R.id.vip_avatar_iv1);
            GlideUtil.showHeadImage(getContext(), UserConfig.getSpAvatar(), chatAvatar);
            chatAvatar1.setImageResource(R.mipmap.liaotian_nan);
            View heartView = LayoutInflater.from(getContext()).inflate(R.layout.banner_heart_woman, null);
            ImageView heartAvatar = heartView.findViewById(R.id.vip_avatar_iv);
            GlideUtil.showHeadImage(getContext(), UserConfig.getSpAvatar(), heartAvatar);
            list.add(allView);
            list.add(vipView);
            list.add(chatView);
            list.add(heartView);

        }

        vipDialog = DialogUtils.getInstance().buyVipDialog(getContext(), list, vips, new DialogUtils.CallBackStr() {
            @Override
            public void onCallBack(String choice) {
                // An empty choice means no plan was picked: a prompt appears and no payment
                // starts. Otherwise the choice goes to payVip with "wxpay".
                if (choice.length() == 0) {
                    ToastUtil.getInstance().showShortToast("请选择要办理的VIP类型");
                    return;
                }

                MobclickAgent.onEvent(getContext().getApplicationContext(), "vip_dialog_click");

                getPresenter().payVip(choice, "wxpay");

            }
        });
        vipDialog.show();


        // The show event is logged after the dialog is shown, once per VIP list reply.
        MobclickAgent.onEvent(getContext().getApplicationContext(), "vip_dialog_show");
    }

    @Override
    public void getUserInfo(String data) {
        // The decrypted user info is copied into UserConfig. The rz header becomes SpRz, which the
        // swipe gate checks, and an is_vip of 0 stores false while any other value stores true.
        UserBean.UserInfoBean user_info = new Gson().fromJson(DesUtil.decrypt(data), UserBean.class).getUser_info();
        UserConfig.setSpRz( user_info.getRz_header());
        UserConfig.setSpAvatar(user_info.getHeader_url());
        UserConfig.setSpName(user_info.getNickname());
        UserConfig.setSpUId(user_info.getUid());
        UserConfig.setSpSex(user_info.getSex());
        if (user_info.getIs_vip() == 0) {
            UserConfig.setSpVip(false);
        } else {
            UserConfig.setSpVip(true);
        }

    }

    @Override
    public void pay(String data) {
        // The app id is stored in UserConfig, then the seven order fields are passed in the order
        // payWechat takes them.
        WxPayBean bean = new Gson().fromJson(DesUtil.decrypt(data), WxPayBean.class);

        UserConfig.setWxAppId(bean.getWx_order().getAppid());

        payWechat( bean.getWx_order().getAppid(),
                bean.getWx_order().getPartnerid(),
                bean.getWx_order().getPrepayid(),
                bean.getWx_order().getNoncestr(),
                bean.getWx_order().getTimestamp(),
                       bean.getWx_order().getPackageX(),
                       bean.getWx_order().getSign());


    }


    @Override
    protected void onWechatPaySuccess() {

        // The user is fetched again so that getUserInfo stores the new VIP flag, which raises the
        // quota to 500, and the upgrade panel is hidden.
        ToastUtil.getInstance().showShortToast("办理成功");
        MobclickAgent.onEvent(getContext().getApplicationContext(), "vip_dialog_success");
        getPresenter().getUser();

        makeVipCl.setVisibility(View.GONE);

    }

    @Override
    public void getMsg() {
        // Only the page counter is reset, so the next getFindList request asks for page 1 again;
        // mDatas keeps its current cards.
        page = 1;
    }

}
