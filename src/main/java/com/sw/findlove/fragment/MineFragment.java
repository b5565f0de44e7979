/*
 * Shows the signed-in user's profile page. Fixed sample text appears at view creation and is
 * replaced on each resume, when the presenter's user record arrives in getUserInfo. getUserInfo
 * decrypts the payload with DesUtil and parses it with Gson. It renders the name, an
 * age/height/star/city line, photos, labels, the signature and up to three becklist avatars, then
 * copies many fields into UserConfig. Tapping the heart area opens the heart list for VIPs;
 * otherwise it requests VIP plans, and getVipList shows a purchase dialog. The chosen plan goes to
 * payVip, whose reply reaches pay and starts a WeChat payment; success reloads the user.
 */
package com.sw.findlove.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sw.findlove.R;
import com.sw.findlove.activity.mine.HeartListActivity;
import com.sw.findlove.activity.mine.InfoActivity;
import com.sw.findlove.activity.mine.LabelActivity;
import com.sw.findlove.activity.mine.PhotoActivity;
import com.sw.findlove.activity.mine.SignActivity;
import com.sw.findlove.activity.mine.VipActivity;
import com.sw.findlove.activity.setting.SettingActivity;
import com.sw.findlove.adapter.MinePhotoAdapter;
import com.sw.findlove.base.BaseFragment;
import com.sw.findlove.common.UserConfig;
import com.sw.findlove.model.UserBean;
import com.sw.findlove.model.VipBean;
import com.sw.findlove.model.WxPayBean;
import com.sw.findlove.presenter.MinePresenter;
import com.sw.findlove.ui.MineView;
import com.sw.findlove.utils.DateUtil;
import com.sw.findlove.utils.DesUtil;
import com.sw.findlove.utils.DialogUtils;
import com.sw.findlove.utils.GlideUtil;
import com.sw.findlove.utils.ToastUtil;
import com.sw.findlove.weight.FlowLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MineFragment extends BaseFragment<MinePresenter> implements MineView, View.OnClickListener {

    private TextView nameTv;
    private TextView infoTv;
    private TextView idTv;
    private TextView heartNumTv;
    private TextView signTv;
    private TextView noPhotoTv;
    private TextView signEditTv;
    private ImageView setIv;
    private LinearLayout editLl;
    private TextView vipTv;
    private ImageView renzhengIv;
    private TextView noLabelTv;
    private ImageView mineIv;
    private ImageView heartIv;
    private ImageView heartIv1;
    private ImageView heartIv2;
    private ImageView heartIv3;
    private RecyclerView photoRv;
    private FlowLayout labelFl;
    /**
     * Purchase dialog built by the latest getVipList; onResume dismisses it.
     */
    Dialog buyVipDialog;
    private MinePhotoAdapter photoAdapter;
    /**
     * Labels split from the user's comma-separated label string.
     */
    private List<String> labels = new ArrayList<>();
    /**
     * Plans shown in the purchase dialog, rebuilt on every getVipList.
     */
    private List<VipBean.VipListBean> mDatas = new ArrayList<>();
    String blankText = "";
    boolean has = false;
    /**
     * Raw label string from the last user record, handed to LabelActivity; empty until the first
     * load.
     */
    String label="";
    private ConstraintLayout heartCl;
    private ConstraintLayout photoCl;
    private ConstraintLayout labelCl;
    private ConstraintLayout signCl;
    private ImageView labelIv;
    private LinearLayout vipLl;
    private LinearLayout photoGoLl;

    @Override
    protected int layoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected MinePresenter initPresenter() {
        return new MinePresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any purchase dialog left open is closed before the user record is requested again.
        if (buyVipDialog != null) {
            buyVipDialog.dismiss();
        }
        getPresenter().getUser();
        UserConfig.setFindLove(0);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initWechat();
        bindView(view);
        // Sample values that stay visible until getUserInfo replaces them.
        initView();
    }

    private void bindView(View view) {
        noPhotoTv=view.findViewById(R.id.no_photo_tv);
        heartCl=view.findViewById(R.id.heart_cl);
        heartCl.setOnClickListener(this);
        nameTv = view.findViewById(R.id.name_tv);
        infoTv = view.findViewById(R.id.info_tv);
        idTv = view.findViewById(R.id.id_tv);
        photoCl = view.findViewById(R.id.photo_cl);
        photoCl.setOnClickListener(this);
        labelCl = view.findViewById(R.id.label_cl);
        labelCl.setOnClickListener(this);
        signCl = view.findViewById(R.id.sign_cl);
        signCl.setOnClickListener(this);
        renzhengIv = view.findViewById(R.id.renzheng_iv);
        heartIv1 = view.findViewById(R.id.heart_iv1);
        heartIv2 = view.findViewById(R.id.heart_iv2);
        heartIv3 = view.findViewById(R.id.heart_iv3);
        vipTv = view.findViewById(R.id.vip_tv);
        heartNumTv = view.findViewById(R.id.heart_num_tv);
        photoRv = view.findViewById(R.id.photo_rv);
        labelFl = view.findViewById(R.id.label_fl);
        signTv = view.findViewById(R.id.sign_tv);
        mineIv = view.findViewById(R.id.mine_iv);
        noPhotoTv=view.findViewById(R.id.no_photo_tv);
        noLabelTv=view.findViewById(R.id.no_label_tv);
        setIv = view.findViewById(R.id.setting_iv);
        setIv.setOnClickListener(this);
        editLl = view.findViewById(R.id.edit_ll);
        editLl.setOnClickListener(this);
        heartIv = view.findViewById(R.id.heart_iv);
        heartIv.setOnClickListener(this);
        vipLl = view.findViewById(R.id.vip_ll);
        vipLl.setOnClickListener(this);
        photoGoLl = view.findViewById(R.id.photo_go_ll);
        photoGoLl.setOnClickListener(this);
        signEditTv = view.findViewById(R.id.sign_edit_tv);
        signEditTv.setOnClickListener(this);
        labelIv=view.findViewById(R.id.label_iv);
        labelIv.setOnClickListener(this);
    }

    private void initView() {
        nameTv.setText("名字");
        infoTv.setText("26/163cm/白羊座/浙江-杭州");
        idTv.setText("ID:1243123");
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.setting_iv:
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;
            case R.id.edit_ll:
                startActivity(new Intent(getContext(), InfoActivity.class));
                break;
            case R.id.heart_cl:
            case R.id.heart_iv:
                if (UserConfig.isVip()) {
                    startActivity(new Intent(getContext(), HeartListActivity.class));
                } else {
                    // Non-VIPs are not navigated; the presenter's reply arrives in getVipList,
                    // which opens the purchase dialog.
                    getPresenter().getVipList();
                }
                break;
            case R.id.vip_ll:
                startActivity(new Intent(getContext(), VipActivity.class));
                break;
            case R.id.photo_cl:
            case R.id.photo_go_ll:
                startActivity(new Intent(getContext(), PhotoActivity.class));
                break;
            case R.id.label_cl:
            case R.id.label_iv:
                // Sends the raw comma-separated string, or an empty one before the first load.
                startActivity(new Intent(getContext(), LabelActivity.class).putExtra("label",label));
                break;
            case R.id.sign_cl:
            case R.id.sign_edit_tv:
                // Matches the prompt text that getUserInfo shows for an empty signature, so
                // SignActivity gets an empty string rather than the prompt. Both copies of the
                // text must change together.
                if(signTv.getText().toString().equals("你喜欢什么类型的人？对爱情的看法或者来到这里的目的？")){
                    startActivity(new Intent(getContext(), SignActivity.class).putExtra("sign",""));
                }else{
                    startActivity(new Intent(getContext(), SignActivity.class).putExtra("sign",signTv.getText().toString()));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void getUserInfo(String data) {
        // The payload arrives encrypted and is decrypted before Gson maps it onto UserBean.
        UserBean bean = new Gson().fromJson(DesUtil.decrypt(data), UserBean.class);
        UserBean.UserInfoBean info = bean.getUser_info();
        // is_vip 0 means no VIP; any other value shows vip_exprie, parsed as a long and formatted
        // by DateUtil.
        if (info.getIs_vip() == 0) {
            vipTv.setText("您还未成为VIP");
            UserConfig.setSpVip(false);
        } else {
            vipTv.setText("到期时间：" + DateUtil.getInstance().autoFormatStandard1(Long.valueOf(info.getVip_exprie())));
            UserConfig.setSpVip(true);
        }
        // The badge shows only when rz_header is 2, but the raw value is stored either way.
        if (info.getRz_header() == 2) {
            renzhengIv.setVisibility(View.VISIBLE);
        } else {
            renzhengIv.setVisibility(View.GONE);
        }
        UserConfig.setSpRz(info.getRz_header());
        UserConfig.setSpBirth(info.getBirthday());
        GlideUtil.showImage(getContext(),info.getHeader_url(),mineIv);
        nameTv.setText(info.getNickname());
        // Age is the current year minus the first four characters of birthday; month and day are
        // not considered.
        int ages = Integer.valueOf(DateUtil.getInstance().getYear(System.currentTimeMillis())) - Integer.valueOf(info.getBirthday().substring(0, 4));
        String age = ages + "/";
        String height;
        // Height is skipped when null, "0" or empty. Example: age 26, height "163", star S, city C
        // gives "26/163cm/S/C"; with height "0" it gives "26/S/C".
        if(info.getHeight()!=null&&!info.getHeight().equals("0")&&!info.getHeight().equals("")){
            height = age + info.getHeight() + "cm/";
        }else{
            height = age;
        }
        String star = height + info.getConstell();
        String city = star + "/" + info.getCity();
        infoTv.setText(city);
        idTv.setText("ID:" + info.getUid());
        heartNumTv.setText(String.valueOf(info.getBeck_count()));
        if(bean.getAlbums().size()==0){
            noPhotoTv.setVisibility(View.VISIBLE);
        }else{
            noPhotoTv.setVisibility(View.GONE);
        }
        // A new adapter and a three-column grid are set on every load; the layout manager reports
        // it cannot scroll vertically, so the grid never scrolls by itself.
        photoAdapter = new MinePhotoAdapter(bean.getAlbums());
        photoRv.setLayoutManager(new GridLayoutManager(getContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        photoRv.setAdapter(photoAdapter);
        labelFl.setNeedSelect(false);
        // Stores the raw string in the field before the local of the same name below shadows it.
        label=info.getPers_label();
        if(info.getPers_label()!=null&&!info.getPers_label().equals("")){
            String label = info.getPers_label();
            // Example: "a,b,c" yields three labels. Only this branch clears labelFl; the empty
            // branch just swaps in a fresh empty list.
            String [] labelStrings = label.split(",");
            labels.clear();
            labelFl.clear();
            for (int i = 0;i<labelStrings.length;i++){
                labels.add(labelStrings[i]);
            }
        }else{
            labels = new ArrayList<>();
        }
        if(labels.size()==0){
            noLabelTv.setVisibility(View.VISIBLE);
        }else{
            noLabelTv.setVisibility(View.GONE);
        }
        // Taps on labels do nothing, and setNeedSelect(false) above turns off selection.
        labelFl.setFlowLayout(labels, new FlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View childView, String content) {

            }
        });

        if(info.getAutograph()!=null && !info.getAutograph().equals("")){
            signTv.setText(info.getAutograph());
        }else{
            // onClick compares against this exact text.
            signTv.setText("你喜欢什么类型的人？对爱情的看法或者来到这里的目的？");
        }

        // All three avatars are made visible first, so a view hidden by an earlier load with fewer
        // entries can show again.
        heartIv1.setVisibility(View.VISIBLE);
        heartIv2.setVisibility(View.VISIBLE);
        heartIv3.setVisibility(View.VISIBLE);
        // Entry 0 always goes to heartIv3, entry 1 to heartIv2 and entry 2 to heartIv1; entries
        // past the third are ignored. Example: two entries hide heartIv1 and fill heartIv2 and
        // heartIv3.
        if(info.getBecklist()==null||info.getBecklist().size()==0){
            heartIv1.setVisibility(View.GONE);
            heartIv2.setVisibility(View.GONE);
            heartIv3.setVisibility(View.GONE);
        }else if(info.getBecklist().size()==1){
            heartIv1.setVisibility(View.GONE);
            heartIv2.setVisibility(View.GONE);
            GlideUtil.showImage(getContext(),info.getBecklist().get(0).getHeader_url(),heartIv3);
        }else if(info.getBecklist().size()==2){
            heartIv1.setVisibility(View.GONE);
            GlideUtil.showImage(getContext(),info.getBecklist().get(1).getHeader_url(),heartIv2);
            GlideUtil.showImage(getContext(),info.getBecklist().get(0).getHeader_url(),heartIv3);
        }else{
            GlideUtil.showImage(getContext(),info.getBecklist().get(2).getHeader_url(),heartIv1);
            GlideUtil.showImage(getContext(),info.getBecklist().get(1).getHeader_url(),heartIv2);
            GlideUtil.showImage(getContext(),info.getBecklist().get(0).getHeader_url(),heartIv3);
        }

        // Cached profile fields; getVipList reads the avatar and sex back from here.
        UserConfig.setSpAvatar(info.getHeader_url());
        UserConfig.setSpName(info.getNickname());
        UserConfig.setSpUId(info.getUid());
        UserConfig.setSpSex(info.getSex());
        UserConfig.setSpStar(info.getConstell());
        UserConfig.setSpHeight(info.getHeight());
        UserConfig.setSpIncome(info.getAnnual_income());
        UserConfig.setSpExcept(info.getMar_time());
        UserConfig.setSpJob(info.getJob());
        UserConfig.setSpCity(info.getCity());
        UserConfig.setSpStatus(info.getMar_history());
        UserConfig.setSpDrink(info.getIs_drink());
        UserConfig.setSpSmoke(info.getIs_smoke());
        // An empty drink or smoke value, already stored above, is overwritten with "0".
        if(info.getIs_drink().equals("")){
            UserConfig.setSpDrink("0");
        }
        if(info.getIs_smoke().equals("")){
            UserConfig.setSpSmoke("0");
        }
    }

    @Override
    public void getVipList(String data) {
        VipBean bean = new Gson().fromJson(DesUtil.decrypt(data), VipBean.class);
        // The plan list is rebuilt each time: every plan gets isSelect 0, then index 1 gets 1, so
        // the second plan is preselected. A single-plan list has none selected.
        mDatas.clear();
        for (int i = 0; i < bean.getVip_list().size(); i++) {
            VipBean.VipListBean vipListBean = bean.getVip_list().get(i);
            vipListBean.setIsSelect(0);
            if (i == 1) {
                vipListBean.setIsSelect(1);
            }
            mDatas.add(vipListBean);
        }
        List<View> views = new ArrayList<>();
        // Sex 1 gets the man banners and the liaotian_nv chat image; any other value gets the
        // woman banners and liaotian_nan. Both branches order the pages heart, all, vip, chat.
        if(UserConfig.getSpSex()==1) {
            View view2 = LayoutInflater.from(getContext()).inflate(R.layout.banner_all_man, null);

            View view = LayoutInflater.from(getContext()).inflate(R.layout.banner_vip, null);
            ImageView iv = view.findViewById(R.id.vip_avatar_iv);
            GlideUtil.showHeadImage(getContext(), UserConfig.getSpAvatar(), iv);

            View view3 = LayoutInflater.from(getContext()).inflate(R.layout.banner_chat, null);
            ImageView iv_chat = view3.findViewById(R.id.vip_avatar_iv);
            ImageView iv_chat_nv = view3.findViewById(R.id.vip_avatar_iv1);
            GlideUtil.showHeadImage(getContext(), UserConfig.getSpAvatar(), iv_chat);
            iv_chat_nv.setImageResource(R.mipmap.liaotian_nv);

            View view4 = LayoutInflater.from(getContext()).inflate(R.layout.banner_heart_man, null);
            ImageView heart_iv = view4.findViewById(R.id.vip_avatar_iv);
            GlideUtil.showHeadImage(getContext(), UserConfig.getSpAvatar(), heart_iv);
            views.add(view4);
            views.add(view2);
            views.add(view);
            views.add(view3);
        }else{
            View view2 = LayoutInflater.from(getContext()).inflate(R.layout.banner_all_woman, null);

            View view = LayoutInflater.from(getContext()).inflate(R.layout.banner_vip, null);
            ImageView iv = view.findViewById(R.id.vip_avatar_iv);
            GlideUtil.showHeadImage(getContext(), UserConfig.getSpAvatar(), iv);

            View view3 = LayoutInflater.from(getContext()).inflate(R.layout.banner_chat, null);
            ImageView iv_chat = view3.findViewById(R.id.vip_avatar_iv);
            ImageView iv_chat_nv = view3.findViewById(R.id.vip_avatar_iv1);
            GlideUtil.showHeadImage(getContext(), UserConfig.getSpAvatar(), iv_chat);
            iv_chat_nv.setImageResource(R.mipmap.liaotian_nan);

            View view4 = LayoutInflater.from(getContext()).inflate(R.layout.banner_heart_woman, null);
            ImageView heart_iv = view4.findViewById(R.id.vip_avatar_iv);
            GlideUtil.showHeadImage(getContext(), UserConfig.getSpAvatar(), heart_iv);
            views.add(view4);
            views.add(view2);
            views.add(view);
            views.add(view3);
        }
        // The callback receives the chosen plan id. An empty id shows a toast and stops. Otherwise
        // it logs an analytics event and asks the presenter for a "wxpay" order.
        buyVipDialog = DialogUtils.getInstance().buyVipDialog(getContext(), views, mDatas, new DialogUtils.CallBackStr() {
            @Override
            public void onCallBack(String vipId) {
                if (vipId.length() == 0) {
                    ToastUtil.getInstance().showShortToast("请选择要办理的VIP类型");
                    return;
                }
                MobclickAgent.onEvent(getContext().getApplicationContext(), "vip_dialog_click");
                getPresenter().payVip(vipId, "wxpay");
            }
        });
        buyVipDialog.show();
        // The show event is logged after the dialog is displayed.
        MobclickAgent.onEvent(getContext().getApplicationContext(), "vip_dialog_show");
    }

    @Override
    public void pay(String data) {
        // The order payload is decrypted and parsed. Its appid is saved to UserConfig, then the
        // inherited payWechat receives the order fields in this fixed order: appid, partnerid,
        // prepayid, noncestr, timestamp, package, sign.
        WxPayBean bean = new Gson().fromJson(DesUtil.decrypt(data), WxPayBean.class);
        UserConfig.setWxAppId(bean.getWx_order().getAppid());
        payWechat(bean.getWx_order().getAppid(),bean.getWx_order().getPartnerid(),bean.getWx_order().getPrepayid(),bean.getWx_order().getNoncestr(),bean.getWx_order().getTimestamp(),bean.getWx_order().getPackageX(),bean.getWx_order().getSign());
    }

    @Override
    protected void onWechatPaySuccess(){
        MobclickAgent.onEvent(getContext().getApplicationContext(), "vip_dialog_success");
        ToastUtil.getInstance().showShortToast("办理成功");
        getPresenter().getUser();
    }
}
