/*
 * Lists VIP plans in a three-column grid, lets the user choose one, and starts a WeChat payment
 * for it. getVipList fills the grid and preselects the second plan, and taps move the selection
 * and update vipId. The button sends vipId to payVip, whose answer arrives in pay and is handed to
 * payWechat with the order fields. initWechat runs at the start of bindView, before any payment
 * can start. onWechatPaySuccess shows a toast and closes the screen, and analytics events count
 * screen opens, pay taps and successes.
 */
package com.sw.findlove.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.sw.findlove.R;
import com.sw.findlove.adapter.VipAdapter;
import com.sw.findlove.base.BaseActivity;
import com.sw.findlove.common.UserConfig;
import com.sw.findlove.model.VipBean;
import com.sw.findlove.model.WxPayBean;
import com.sw.findlove.presenter.VipPresenter;
import com.sw.findlove.ui.VipView;
import com.sw.findlove.utils.DesUtil;
import com.sw.findlove.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class VipActivity extends BaseActivity<VipPresenter> implements VipView, View.OnClickListener {

    private ImageView backIv;
    private RecyclerView rv;
    private List<VipBean.VipListBean> mDatas = new ArrayList<>();
    private VipAdapter adapter;
    private Button vipBtn;
    /**
     * Id of the chosen plan; it is empty until getVipList picks one, and the pay button refuses to
     * act while it is empty.
     */
    private String vipId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        bindView();
    }

    @Override
    protected VipPresenter initPresenter() {
        return new VipPresenter(this);
    }

    private void bindView() {
        initWechat();
        backIv = findViewById(R.id.back_iv);
        backIv.setOnClickListener(this);

        vipBtn = findViewById(R.id.vip_btn);
        vipBtn.setOnClickListener(this);

        rv = findViewById(R.id.vip_rv);

        getPresenter().getVipList();

        // The same "vip_num" event is also sent on each pay tap below, so it counts both opens and
        // taps.
        MobclickAgent.onEvent(getApplicationContext(), "vip_num");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.vip_btn:
                if (vipId.equals("")) {
                    ToastUtil.getInstance().showShortToast("请选择要办理的VIP类型");
                    return;
                }
                getPresenter().payVip(vipId, "wxpay");
                MobclickAgent.onEvent(getApplicationContext(), "vip_num");
                break;
        }
    }

    @Override
    public void getVipList(String data) {
        VipBean vips = new Gson().fromJson(DesUtil.decrypt(data), VipBean.class);

        mDatas.clear();
        for (int i = 0; i < vips.getVip_list().size(); i++) {
            VipBean.VipListBean vipListBean = vips.getVip_list().get(i);
            // Every plan starts unselected and only index 1, the second plan, is marked; with a
            // single plan nothing is preselected and vipId stays empty.
            vipListBean.setIsSelect(0);
            if(i == 1){
                vipListBean.setIsSelect(1);
            }
            mDatas.add(vipListBean);
        }
        if(mDatas.size() > 1) {
            vipId = mDatas.get(1).getId();
        }
        adapter = new VipAdapter(mDatas);
        rv.setLayoutManager(new GridLayoutManager(VipActivity.this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the tapped plan keeps select 1; all the others drop to 0 before the grid
                // redraws.
                for (int i = 0; i < mDatas.size(); i++) {
                    if (i == position) {
                        mDatas.get(i).setIsSelect(1);
                    } else {
                        mDatas.get(i).setIsSelect(0);
                    }
                }
                vipId = mDatas.get(position).getId();
                adapter.notifyDataSetChanged();
            }
        });
        rv.setAdapter(adapter);
    }

    @Override
    public void pay(String data) {
        WxPayBean payBean = new Gson().fromJson(DesUtil.decrypt(data), WxPayBean.class);
        // Stores the order's appid in UserConfig, then passes the seven order fields to payWechat
        // in the order that method takes them.
        UserConfig.setWxAppId(payBean.getWx_order().getAppid());
        payWechat(payBean.getWx_order().getAppid(),
                payBean.getWx_order().getPartnerid(),
                payBean.getWx_order().getPrepayid(),
                payBean.getWx_order().getNoncestr(),
                payBean.getWx_order().getTimestamp(),
                payBean.getWx_order().getPackageX(),
                payBean.getWx_order().getSign());
    }

    @Override
    protected void onWechatPaySuccess() {
        ToastUtil.getInstance().showShortToast("办理成功");
        MobclickAgent.onEvent(getApplicationContext(), "vip_success");
        finish();
    }
}
