/*
 * Runs a timed tap-to-match screen and shows the matched users. On creation, diandian() fetches
 * the round settings, which are the countdown length and the required tap count, or an existing
 * list of matched users. The first tap sends diandianPost1, and its reply starts the countdown.
 * Later taps raise the wave until the tap count reaches allCounts, and then diandianPost2 fetches
 * five users shown as fading-in avatars. The tap listener, the countdown and the presenter
 * callbacks share the state in num, canClick, times, allCounts and timer. An error() reply leads
 * non-VIP users into a VIP purchase dialog, then to pay() and WeChat payment.
 */
package com.sw.findlove.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sw.findlove.R;
import com.sw.findlove.activity.findlove.PersonPageActivity;
import com.sw.findlove.activity.mine.InfoActivity;
import com.sw.findlove.base.BaseFragment;
import com.sw.findlove.common.UserConfig;
import com.sw.findlove.model.PointBean;
import com.sw.findlove.model.PointPersonBean;
import com.sw.findlove.model.VipBean;
import com.sw.findlove.model.WxPayBean;
import com.sw.findlove.presenter.PointPresenter;
import com.sw.findlove.ui.PointView;
import com.sw.findlove.utils.DesUtil;
import com.sw.findlove.utils.DialogUtils;
import com.sw.findlove.utils.GlideUtil;
import com.sw.findlove.utils.ToastUtil;
import com.sw.findlove.weight.DynamicWave;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements PointView so the presenter can deliver its replies to diandian, diandianPost1,
 * diandianPost2, getVipList, pay and error; each reply is decrypted with DesUtil before Gson
 * parses it.
 */
public class PointFragment extends BaseFragment<PointPresenter> implements PointView {

    /**
     * Five avatar slots kept hidden until a match is shown; list entry i goes to slot i+1, so
     * entry 0 fills ll1/iv1.
     */
    private RelativeLayout ll1, ll2, ll3, ll4, ll5;
    private ImageView iv1, iv2, iv3, iv4, iv5;
    private LinearLayout successLl;
    private TextView numTv, contentTv, rePointTv;
    private DynamicWave wave;
    private ImageView pointIv;
    private TextView timeTv;
    /**
     * Gates the tap listener; set false when the taps complete, when the timer expires or when a
     * match is shown, and set true again by the re-point button, by an empty diandian reply or by
     * the fail dialog callback.
     */
    boolean canClick = true;
    /**
     * Taps in the current round; 0 means the next tap is the first, which asks the server to start
     * instead of growing the wave.
     */
    int num = 0; // 点击次数
    /**
     * Countdown length in seconds, taken from the server's d_time in diandian.
     */
    int times = 0; // 时间
    /**
     * Required taps from d_count; when num equals this value on a tap, the round ends and the
     * match is requested.
     */
    int allCounts = 0; // 所有点击次数
    private CountDownTimer timer;
    /**
     * The resting wave height passed to setHeiZero on every reset.
     */
    private int screenHeight;

    @Override
    protected int layoutId() {
        return R.layout.fragment_msg;
    }

    @Override
    protected PointPresenter initPresenter() {
        return new PointPresenter(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindView(view);
        initView();
    }

    private void bindView(View view) {
        // The flag is cleared only inside the dialog callback, so it stays set until that callback
        // runs.
        if (UserConfig.isFirstPoint()) {
            DialogUtils.getInstance().pointDialog(getContext(), new DialogUtils.CallBack() {
                @Override
                public void onCallBack() {
                    UserConfig.setFirstPoint(false);
                }
            }).show();
        }
        ll1 = view.findViewById(R.id.ll1);
        ll2 = view.findViewById(R.id.ll2);
        ll3 = view.findViewById(R.id.ll3);
        ll4 = view.findViewById(R.id.ll4);
        ll5 = view.findViewById(R.id.ll5);

        iv1 = view.findViewById(R.id.iv1);
        iv2 = view.findViewById(R.id.iv2);
        iv3 = view.findViewById(R.id.iv3);
        iv4 = view.findViewById(R.id.iv4);
        iv5 = view.findViewById(R.id.iv5);
        successLl = view.findViewById(R.id.point_success_ll);
        numTv = view.findViewById(R.id.num_tv);
        rePointTv = view.findViewById(R.id.re_point_tv);
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        // Half the display height minus 140 pixels; for example, a 1920-pixel-tall display gives
        // 960 - 140 = 820.
        screenHeight = metric.heightPixels / 2 - 140;
        // Resets the UI to a fresh round, the same as an empty diandian reply, without contacting
        // the server or cancelling the timer; the wave, timeTv and contentTv fields it uses are
        // assigned below, before any click can run.
        rePointTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                canClick = true;
                num = 0;
                wave.setHeiZero(screenHeight);
                timeTv.setText("5s");
                contentTv.setText("不断戳心心，可以分配对象哦～");
                contentTv.setVisibility(View.VISIBLE);
                successLl.setVisibility(View.GONE);
                ll1.setVisibility(View.GONE);
                ll2.setVisibility(View.GONE);
                ll3.setVisibility(View.GONE);
                ll4.setVisibility(View.GONE);
                ll5.setVisibility(View.GONE);
            }
        });
        contentTv = view.findViewById(R.id.content_tv);
        wave = view.findViewById(R.id.wave);
        wave.setHeiZero(screenHeight);
        pointIv = view.findViewById(R.id.point_iv);
        timeTv = view.findViewById(R.id.time_tv);
        pointIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping needs getSpRz() to be 1 or 2; any other value opens avatarDialog with
                // that value, and its callback opens InfoActivity.
                if (UserConfig.getSpRz() == 1 || UserConfig.getSpRz() == 2) {
                    if (canClick) {
                        // Trace with allCounts = 10: tap 1 (num 0) sends diandianPost1. Taps 2 to
                        // 11 (num 1 to 10) each call setHei. On tap 11, num equals 10, so the wave
                        // finishes and diandianPost2 is sent, and canClick then blocks further
                        // taps.
                        if (num == 0) {
                            getPresenter().diandianPost1();
                        } else {
                            wave.setHei();
                            if (num == allCounts) {
                                wave.setHeiFinish();
                                canClick = false;
                                timeTv.setText("");
                                contentTv.setText("对象分配中…");
                                // Stopping the countdown here keeps onFinish from showing the fail
                                // dialog and resetting num while the match request is pending.
                                if (timer != null) {
                                    timer.cancel();
                                }
                                getPresenter().diandianPost2();
                            }
                        }

                        // num is incremented before diandianPost1 replies, so a second quick tap
                        // already takes the setHei branch.
                        num++;
                    }
                } else {
                    DialogUtils.getInstance().avatarDialog(getContext(), UserConfig.getSpRz(), new DialogUtils.CallBack() {
                        @Override
                        public void onCallBack() {
                            startActivity(new Intent(getContext(), InfoActivity.class));
                        }
                    }).show();
                }
            }
        });
        // The initial fetch; its reply fills times and allCounts, which the tap listener and
        // downCount read.
        getPresenter().diandian();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the UserConfig find-love value back to 0 each time this fragment resumes.
        UserConfig.setFindLove(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops pending ticks and onFinish so they do not update views after the view hierarchy is
        // gone.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Creates and starts a countdown of times seconds with one-second ticks; onTick shows whole
     * seconds by integer division, so 3999 ms remaining displays "3s".
     */
    public void downCount() {
        timer = new CountDownTimer(times * 1000, 1000) {

            @Override
            public void onTick(long time) {
                timeTv.setText(time / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Expiry ends the round: tapping is locked, the count and wave are reset, and only
                // the fail dialog callback makes tapping possible again.
                canClick = false;
                num = 0;
                wave.setHeiZero(screenHeight);
                timeTv.setText("0s");
                DialogUtils.getInstance().pointFailDialog(getContext(), new DialogUtils.CallBack() {
                    @Override
                    public void onCallBack() {
                        canClick = true;
                        timeTv.setText("5s");
                    }
                }).show();
            }
        };
        timer.start();
    }

    @Override
    public void diandian(String data) {
        // Fields are read in order: times and allCounts are set before the user list decides which
        // state the screen shows.
        PointBean bean = new Gson().fromJson(DesUtil.decrypt(data), PointBean.class);
        times = bean.getD_time();
        allCounts = bean.getD_count();
        // A null or empty list means no current match, so the screen is reset to a fresh, tappable
        // round.
        if (bean.getUser_list() == null || bean.getUser_list().size() == 0) {
            canClick = true;
            num = 0;
            wave.setHeiZero(screenHeight);
            timeTv.setText("5s");
            contentTv.setText("不断戳心心，可以分配对象哦～");
            contentTv.setVisibility(View.VISIBLE);
            successLl.setVisibility(View.GONE);
            ll1.setVisibility(View.GONE);
            ll2.setVisibility(View.GONE);
            ll3.setVisibility(View.GONE);
            ll4.setVisibility(View.GONE);
            ll5.setVisibility(View.GONE);

        } else {
            // A non-empty list means a match already exists: taps are locked, the timer is stopped
            // and the avatars are shown instead of the prompt.
            wave.setHeiFinish();
            canClick = false;
            if (timer != null) {
                timer.cancel();
            }
            timeTv.setText("");
            successLl.setVisibility(View.VISIBLE);
            contentTv.setVisibility(View.GONE);
            // Shows the remaining count as user_count/con from the reply.
            numTv.setText("剩余匹配次数：" + bean.getUser_count() + "/" + bean.getCon());
            // Alpha is set to 0 before making the slots visible, so the 1000 ms animate() calls
            // below fade them in rather than popping them on.
            ll1.setAlpha(0);
            ll2.setAlpha(0);
            ll3.setAlpha(0);
            ll4.setAlpha(0);
            ll5.setAlpha(0);
            ll1.setVisibility(View.VISIBLE);
            ll2.setVisibility(View.VISIBLE);
            ll3.setVisibility(View.VISIBLE);
            ll4.setVisibility(View.VISIBLE);
            ll5.setVisibility(View.VISIBLE);
            // Each listener captures bean and opens PersonPageActivity with that entry's uid as
            // person_id and TYPE 1; the slots read entries 0 to 4 of the list.
            ll1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getActivity(), PersonPageActivity.class)
                            .putExtra("person_id", bean.getUser_list().get(0).getUid())
                            .putExtra("TYPE", 1));
                }
            });
            ll2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getActivity(), PersonPageActivity.class)
                            .putExtra("person_id", bean.getUser_list().get(1).getUid())
                            .putExtra("TYPE", 1));
                }
            });
            ll3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getActivity(), PersonPageActivity.class)
                            .putExtra("person_id", bean.getUser_list().get(2).getUid())
                            .putExtra("TYPE", 1));
                }
            });
            ll4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getActivity(), PersonPageActivity.class)
                            .putExtra("person_id", bean.getUser_list().get(3).getUid())
                            .putExtra("TYPE", 1));
                }
            });
            ll5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getActivity(), PersonPageActivity.class)
                            .putExtra("person_id", bean.getUser_list().get(4).getUid())
                            .putExtra("TYPE", 1));
                }
            });
            GlideUtil.showHeadImage(getContext(), bean.getUser_list().get(0).getHeader_url(), iv1);
            GlideUtil.showHeadImage(getContext(), bean.getUser_list().get(1).getHeader_url(), iv2);
            GlideUtil.showHeadImage(getContext(), bean.getUser_list().get(2).getHeader_url(), iv3);
            GlideUtil.showHeadImage(getContext(), bean.getUser_list().get(3).getHeader_url(), iv4);
            GlideUtil.showHeadImage(getContext(), bean.getUser_list().get(4).getHeader_url(), iv5);
            // setListener(null) clears any listener left on each view's reused animator before the
            // fade starts.
            ll1.animate().alpha(1).setDuration(1000).setListener(null);
            ll2.animate().alpha(1).setDuration(1000).setListener(null);
            ll3.animate().alpha(1).setDuration(1000).setListener(null);
            ll4.animate().alpha(1).setDuration(1000).setListener(null);
            ll5.animate().alpha(1).setDuration(1000).setListener(null);

        }
    }

    @Override
    public void pay(String data) {
        // The decrypted order's app id is saved in UserConfig before payWechat receives the seven
        // order fields.
        WxPayBean bean = new Gson().fromJson(DesUtil.decrypt(data), WxPayBean.class);
        UserConfig.setWxAppId(bean.getWx_order().getAppid());
        payWechat(bean.getWx_order().getAppid(),bean.getWx_order().getPartnerid(),bean.getWx_order().getPrepayid(),bean.getWx_order().getNoncestr(),bean.getWx_order().getTimestamp(),bean.getWx_order().getPackageX(),bean.getWx_order().getSign());
    }

    @Override
    public void diandianPost1(String data) {
        // The start reply begins the countdown and raises the wave once for the first tap, which
        // the tap listener does not do itself when num is 0.
        downCount();
        wave.setHei();
    }


    private void initView() {

    }

    @Override
    public void error() {
        // Resetting num makes the next tap count as the first again; VIP users only see a toast,
        // and others are sent to the VIP list request.
        num = 0;
        if (UserConfig.isVip()) {
            ToastUtil.getInstance().showShortToast("本日次数已用完");
        } else {
            getPresenter().getVipList();
        }
    }

    @Override
    protected void onWechatPaySuccess() {
        ToastUtil.getInstance().showShortToast("办理成功");
        // Success from the payment flow marks the user as VIP locally in UserConfig.
        UserConfig.setSpVip(true);
    }

    Dialog vipDialog;
    private List<VipBean.VipListBean> vips;
    private String vipId = "";

    @Override
    public void getVipList(String data) {
        VipBean bean = new Gson().fromJson(DesUtil.decrypt(data), VipBean.class);
        // Each entry is given isSelect 0 and the entry at index 1 gets 1, so the second plan is
        // preselected; with a single plan none is.
        vips = new ArrayList<>();
        for (int i = 0; i < bean.getVip_list().size(); i++) {
            VipBean.VipListBean vipListBean = bean.getVip_list().get(i);
            vipListBean.setIsSelect(0);
            if (i == 1) {
                vipListBean.setIsSelect(1);
            }
            vips.add(vipListBean);
        }
        List<View> views = new ArrayList<>();
        // A getSpSex() value of 1 selects the _man banner layouts and any other value selects the
        // _woman ones; both orders are chat, heart, all, vip.
        if (UserConfig.getSpSex() == 1) {
            View v1 = LayoutInflater.from(getContext()).inflate(R.layout.banner_all_man, null);
            View v2 = LayoutInflater.from(getContext()).inflate(R.layout.banner_vip, null);
            View v3 = LayoutInflater.from(getContext()).inflate(R.layout.banner_chat, null);
            View v4 = LayoutInflater.from(getContext()).inflate(R.layout.banner_heart_man, null);
            views.add(v3);
            views.add(v4);
            views.add(v1);
            views.add(v2);
        } else {
            View v1 = LayoutInflater.from(getContext()).inflate(R.layout.banner_all_woman, null);
            View v2 = LayoutInflater.from(getContext()).inflate(R.layout.banner_vip, null);
            View v3 = LayoutInflater.from(getContext()).inflate(R.layout.banner_chat, null);
            View v4 = LayoutInflater.from(getContext()).inflate(R.layout.banner_heart_woman, null);
            views.add(v3);
            views.add(v4);
            views.add(v1);
            views.add(v2);
        }
        vipDialog = DialogUtils.getInstance().buyVipDialog(getContext(), views, vips, new DialogUtils.CallBackStr() {
            @Override
            public void onCallBack(String typeId) {
                // An empty typeId means no plan was chosen; otherwise payVip is requested with
                // "wxpay", and its reply arrives in pay().
                if (typeId.length() == 0) {
                    ToastUtil.getInstance().showShortToast("请选择要办理的VIP类型");
                    return;
                }
                getPresenter().payVip(typeId, "wxpay");
            }
        });
        vipDialog.show();
    }

    @Override
    public void diandianPost2(String data) {
        // Mirrors the non-empty branch of diandian but reads getUserinfo(); canClick and the timer
        // are left alone because the tap that sent this request already locked taps and cancelled
        // the countdown.
        PointPersonBean bean = new Gson().fromJson(DesUtil.decrypt(data), PointPersonBean.class);
        // The result panel replaces the prompt text, and numTv shows user_count/con from this
        // reply.
        successLl.setVisibility(View.VISIBLE);
        contentTv.setVisibility(View.GONE);
        numTv.setText("剩余匹配次数：" + bean.getUser_count() + "/" + bean.getCon());
        // The same alpha-0, visible, then 1000 ms fade sequence as in diandian, applied to entries
        // 0 to 4 of getUserinfo().
        ll1.setAlpha(0);
        ll2.setAlpha(0);
        ll3.setAlpha(0);
        ll4.setAlpha(0);
        ll5.setAlpha(0);
        ll1.setVisibility(View.VISIBLE);
        ll2.setVisibility(View.VISIBLE);
        ll3.setVisibility(View.VISIBLE);
        ll4.setVisibility(View.VISIBLE);
        ll5.setVisibility(View.VISIBLE);
        GlideUtil.showHeadImage(getContext(), bean.getUserinfo().get(0).getHeader_url(), iv1);
        GlideUtil.showHeadImage(getContext(), bean.getUserinfo().get(1).getHeader_url(), iv2);
        GlideUtil.showHeadImage(getContext(), bean.getUserinfo().get(2).getHeader_url(), iv3);
        GlideUtil.showHeadImage(getContext(), bean.getUserinfo().get(3).getHeader_url(), iv4);
        GlideUtil.showHeadImage(getContext(), bean.getUserinfo().get(4).getHeader_url(), iv5);
        ll1.animate().alpha(1).setDuration(1000).setListener(null);
        ll2.animate().alpha(1).setDuration(1000).setListener(null);
        ll3.animate().alpha(1).setDuration(1000).setListener(null);
        ll4.animate().alpha(1).setDuration(1000).setListener(null);
        ll5.animate().alpha(1).setDuration(1000).setListener(null);
        // These listeners capture this reply's bean and replace any listeners set earlier by
        // diandian, so each slot opens the newly matched user's page.
        ll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), PersonPageActivity.class)
                        .putExtra("person_id", bean.getUserinfo().get(0).getUid())
                        .putExtra("TYPE", 1));
            }
        });
        ll2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), PersonPageActivity.class)
                        .putExtra("person_id", bean.getUserinfo().get(1).getUid())
                        .putExtra("TYPE", 1));
            }
        });
        ll3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), PersonPageActivity.class)
                        .putExtra("person_id", bean.getUserinfo().get(2).getUid())
                        .putExtra("TYPE", 1));
            }
        });
        ll4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), PersonPageActivity.class)
                        .putExtra("person_id", bean.getUserinfo().get(3).getUid())
                        .putExtra("TYPE", 1));
            }
        });
        ll5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), PersonPageActivity.class)
                        .putExtra("person_id", bean.getUserinfo().get(4).getUid())
                        .putExtra("TYPE", 1));
            }
        });
    }
}
