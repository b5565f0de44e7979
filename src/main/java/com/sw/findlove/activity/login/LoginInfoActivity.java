/*
 * Collects the user's name, birthday and city during sign-up and hands them to the presenter. The
 * sex chosen on the previous screen arrives as an int extra under SEX. Birthday and city are
 * filled by pickers from DialogUtils, and their label texts hold the state: the next button
 * validates by comparing them against the placeholder strings. When the presenter reports success
 * through addInfo, the sex is stored in UserConfig and the avatar screen replaces this one.
 * Backing out, by the back icon or system back, clears the stored sex, request token and find
 * count before closing.
 */
package com.sw.findlove.activity.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sw.findlove.R;
import com.sw.findlove.base.BaseActivity;
import com.sw.findlove.common.UserConfig;
import com.sw.findlove.presenter.LoginInfoPresenter;
import com.sw.findlove.ui.LoginInfoView;
import com.sw.findlove.utils.DialogUtils;
import com.sw.findlove.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

public class LoginInfoActivity extends BaseActivity<LoginInfoPresenter> implements LoginInfoView, View.OnClickListener {

    /**
     * Intent extra key for the sex chosen on the previous screen; it is read here with a default
     * of 0 when absent.
     */
    public static final String SEX  = "SEX";

    private ImageView backIv;
    private LinearLayout birthdayLl;
    private LinearLayout cityLl;
    private TextView birthTv,cityTv;
    private EditText nameEt;
    private Button nextBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_info);
        bindView();
    }

    @Override
    protected LoginInfoPresenter initPresenter() {
        return new LoginInfoPresenter(this);
    }

    private void bindView(){
        backIv = findViewById(R.id.back_iv);
        backIv.setOnClickListener(this);

        birthdayLl = findViewById(R.id.birthday_ll);
        birthdayLl.setOnClickListener(this);

        cityLl = findViewById(R.id.city_ll);
        cityLl.setOnClickListener(this);

        birthTv = findViewById(R.id.birthday_tv);
        cityTv = findViewById(R.id.city_tv);

        nameEt = findViewById(R.id.name_et);

        nextBtn = findViewById(R.id.next_btn);
        nextBtn.setOnClickListener(this);

        // A saved location prefills the city label in a darker colour; otherwise the placeholder
        // is shown, and the next button compares against that same text, so the two strings must
        // stay identical.
        if(UserConfig.getSpLocation().equals("")){
            cityTv.setText("请选择所在城市");
        }else{
            cityTv.setTextColor(Color.parseColor("#333333"));
            cityTv.setText(UserConfig.getSpLocation());
        }
    }

    @Override
    public void onBackPressed() {
        // Confirming the discard dialog resets sex to 0, empties the request token and zeroes the
        // find count, so a later start does not resume this partial sign-up; the back icon in
        // onClick repeats the same steps.
        DialogUtils.getInstance().getTitleTwoDialog(this, "您确定要放弃编辑资料吗？", "完善的资料可以让对方更好的了解你，避免尬", new DialogUtils.CallBack() {
            @Override
            public void onCallBack() {
                UserConfig.setSpSex(0);
                UserConfig.setRequestToken("");
                UserConfig.setFindNum(0);
                finish();
            }
        }).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_iv:
                DialogUtils.getInstance().getTitleTwoDialog(this, "您确定要放弃编辑资料吗？", "完善的资料可以让对方更好的了解你，避免尬", new DialogUtils.CallBack() {
                    @Override
                    public void onCallBack() {
                        UserConfig.setSpSex(0);
                        UserConfig.setRequestToken("");
                        UserConfig.setFindNum(0);
                        finish();
                    }
                }).show();
                break;
            case R.id.birthday_ll:
                // The picked age string is written straight into the label, which then no longer
                // equals the birthday placeholder checked by the next button.
                DialogUtils.getInstance().slcAge(this, new DialogUtils.AgeSelectListener() {
                    @Override
                    public void ageCallback(String age) {
                        birthTv.setTextColor(Color.parseColor("#333333"));
                        birthTv.setText(age);
                    }
                }).show();
                break;
            case R.id.city_ll:
                DialogUtils.getInstance().slcAddress(this, new DialogUtils.SlcAddressLinstener() {
                    @Override
                    public void callBack(String mAreaOne, String mAreaTwo, String mAreaThr) {
                        // An empty second level shows only the first area, so "A" and "" give "A",
                        // while "A" and "B" give "A-B"; the third level is never shown.
                        if (mAreaTwo.equals("")) {
                            cityTv.setText(mAreaOne);
                        } else {
                            cityTv.setText(mAreaOne+ "-" + mAreaTwo);
                        }

                        cityTv.setTextColor(Color.parseColor("#333333"));
                    }
                }).show();
                break;
            case R.id.next_btn:
                // Checks run in order: name, birthday, city. The first one that fails shows a
                // toast and returns, so nothing reaches the presenter until all three are set; the
                // name is only checked for emptiness, so spaces pass.
                if(nameEt.getText().toString().length() == 0){
                    ToastUtil.getInstance().showShortToast("请填写名字");
                    return;
                }
                if(birthTv.getText().toString().equals("选择生日")){
                    ToastUtil.getInstance().showShortToast("请选择生日");
                    return;
                }
                if(cityTv.getText().toString().equals("请选择所在城市")){
                    ToastUtil.getInstance().showShortToast("请选择所在城市");
                    return;
                }
                // Sex falls back to 0 if the extra is missing; birthday and city are submitted as
                // the label texts exactly as displayed.
                getPresenter().addInfo(getIntent().getIntExtra(SEX, 0), birthTv.getText().toString(), cityTv.getText().toString(), nameEt.getText().toString());
                break;
        }
    }

    @Override
    public void addInfo() {
        UserConfig.setSpSex(getIntent().getIntExtra(SEX, 0));
        MobclickAgent.onEvent(getApplicationContext(), "login_set_sex");
        startActivity(new Intent(this, LoginAvatarActivity.class));
        finish();
    }

}
