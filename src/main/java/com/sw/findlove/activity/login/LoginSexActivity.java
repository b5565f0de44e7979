/*
 * First sign-up screen, where the user picks a sex before entering profile details. Tapping an
 * icon sets the sex field and swaps both icons and both label colours to highlight the choice. The
 * next button requires a choice and asks for confirmation, since the dialog warns the choice can't
 * be changed later. It then starts LoginInfoActivity with the value under that class's SEX extra.
 * Backing out clears the same UserConfig values as the info screen, and no method here calls the
 * presenter.
 */
package com.sw.findlove.activity.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sw.findlove.R;
import com.sw.findlove.base.BaseActivity;
import com.sw.findlove.common.UserConfig;
import com.sw.findlove.presenter.LoginSexPresenter;
import com.sw.findlove.ui.LoginSexView;
import com.sw.findlove.utils.DialogUtils;
import com.sw.findlove.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

public class LoginSexActivity extends BaseActivity<LoginSexPresenter> implements LoginSexView, View.OnClickListener {

    private ImageView backIv;
    private ImageView manIv,womanIv;
    private TextView manTv,womanTv;
    private Button nextBtn;
    /**
     * 0 means nothing chosen yet, 1 male and 2 female; the next button uses 0 to block progress.
     */
    private int sex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_sex);
        bindView();
    }

    @Override
    protected LoginSexPresenter initPresenter() {
        return new LoginSexPresenter(this);
    }

    private void bindView(){
        backIv = findViewById(R.id.back_iv);
        backIv.setOnClickListener(this);

        manIv = findViewById(R.id.man_iv);
        manIv.setOnClickListener(this);

        manTv = findViewById(R.id.man_tv);

        womanIv = findViewById(R.id.woman_iv);
        womanIv.setOnClickListener(this);

        womanTv = findViewById(R.id.woman_tv);

        nextBtn = findViewById(R.id.next_btn);
        nextBtn.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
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
            case R.id.man_iv:
                // Each selection rewrites both icons and both labels, so switching back and forth
                // always leaves exactly one highlighted.
                sex = 1;
                manIv.setImageResource(R.mipmap.icon_man_s);
                womanIv.setImageResource(R.mipmap.icon_woman_un);
                manTv.setTextColor(Color.parseColor("#FF3047"));
                womanTv.setTextColor(Color.parseColor("#999999"));
                break;
            case R.id.woman_iv:
                sex = 2;
                manIv.setImageResource(R.mipmap.icon_man_un);
                womanIv.setImageResource(R.mipmap.icon_woman_s);
                manTv.setTextColor(Color.parseColor("#999999"));
                womanTv.setTextColor(Color.parseColor("#FF3047"));
                break;
            case R.id.next_btn:
                if(sex == 0){
                    ToastUtil.getInstance().showShortToast("请选择性别");
                    return;
                }
                // The analytics event fires as soon as next is tapped with a choice, before the
                // user confirms the dialog.
                MobclickAgent.onEvent(getApplicationContext(), "login_set_sex");
                String str = "";
                // Any value other than 1 gets the female wording; only 1 and 2 are ever assigned
                // at this point.
                if(sex == 1){
                    str = "您确定选择的性别为“男”,选择后性别不可更改。";
                }else{
                    str = "您确定选择的性别为“女”,选择后性别不可更改。";
                }
                DialogUtils.getInstance().getTitleTwoDialog(this, "温馨提示", str, new DialogUtils.CallBack() {
                    @Override
                    public void onCallBack() {
                        // The choice travels only as an intent extra here; LoginInfoActivity
                        // writes it to UserConfig later. Finishing means back from the info screen
                        // does not return to this one.
                        startActivity(new Intent(LoginSexActivity.this, LoginInfoActivity.class)
                                .putExtra(LoginInfoActivity.SEX, sex));
                        finish();
                    }
                }).show();
                break;
        }
    }
}
