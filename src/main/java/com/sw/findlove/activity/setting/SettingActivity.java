/*
 * Shows the settings menu and handles every entry in one click switch: toggling notifications,
 * opening the block list, feedback and account-deletion screens, clearing the cache, and logging
 * out. bindView fills in the cache size, app version and notification icon from the current state
 * when the screen opens. onCreate stores this instance in the static ACTIVITY so other screens,
 * such as account deletion, can finish it. Logging out and account deletion each wait for a
 * confirming dialog before acting.
 */
package com.sw.findlove.activity.setting;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sw.findlove.R;
import com.sw.findlove.activity.MainActivity;
import com.sw.findlove.activity.login.LoginActivity;
import com.sw.findlove.base.BaseActivity;
import com.sw.findlove.common.DataCleanManager;
import com.sw.findlove.common.UserConfig;
import com.sw.findlove.presenter.SettingPresenter;
import com.sw.findlove.ui.SettingView;
import com.sw.findlove.utils.DialogUtils;
import com.sw.findlove.utils.ToastUtil;

public class SettingActivity extends BaseActivity<SettingPresenter> implements SettingView, View.OnClickListener {

    /**
     * Set in onCreate; read by other screens to close settings from outside.
     */
    public static SettingActivity ACTIVITY;

    private ImageView backIv;
    private ImageView noticeIv;
    private ConstraintLayout noticeCl;
    private ConstraintLayout blackCl;
    private ConstraintLayout suggestCl;
    private ConstraintLayout cacheCl;
    private TextView cacheTv;
    private ConstraintLayout versionCl;
    private TextView versionTv;
    private ConstraintLayout logoffCl;
    private TextView logoutTv;
    private ConstraintLayout logoutCl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ACTIVITY = this;

        bindView();
    }

    @Override
    protected SettingPresenter initPresenter() {
        return new SettingPresenter(this);
    }

    private void bindView() {
        backIv = findViewById(R.id.back_iv);
        backIv.setOnClickListener(this);

        noticeIv = findViewById(R.id.notice_iv);
        noticeIv.setOnClickListener(this);

        noticeCl = findViewById(R.id.notice_cl);
        noticeCl.setOnClickListener(this);

        blackCl = findViewById(R.id.black_cl);
        blackCl.setOnClickListener(this);

        suggestCl = findViewById(R.id.suggest_cl);
        suggestCl.setOnClickListener(this);

        cacheCl = findViewById(R.id.cache_cl);
        cacheCl.setOnClickListener(this);

        versionCl = findViewById(R.id.version_cl);
        versionCl.setOnClickListener(this);

        logoffCl = findViewById(R.id.logoff_cl);
        logoffCl.setOnClickListener(this);

        logoutTv = findViewById(R.id.logout_tv);
        logoutTv.setOnClickListener(this);

        logoutCl = findViewById(R.id.logout_cl);
        logoutCl.setOnClickListener(this);

        cacheTv = findViewById(R.id.cache_tv);
        // Any exception while measuring the cache is printed, and the label keeps its layout text.
        try {
            cacheTv.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        versionTv = findViewById(R.id.version_tv);
        try {
            // Flag 0 asks for the basic package info, which is enough for versionName; the checked
            // NameNotFoundException must be caught even for this app's own package.
            PackageInfo info = getApplicationContext().getPackageManager().
                    getPackageInfo(this.getPackageName(), 0);
            versionTv.setText(info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The icon reflects the stored setting when the screen opens; onClick keeps it in step
        // afterwards.
        if (UserConfig.isNotice()){
            noticeIv.setImageResource(R.mipmap.icon_notice_on);
        }else {
            noticeIv.setImageResource(R.mipmap.icon_notice_off);
        }
    }

    @Override
    public void onClick(View v) {
        // Paired ids (notice_iv and notice_cl, logout_tv and logout_cl) fall through to one case,
        // so the icon or text and its row act the same.
        switch (v.getId()){
            case R.id.back_iv:
                finish();
                break;
            case R.id.notice_iv:
            case R.id.notice_cl:
                // The icon is picked from the old value before the value is flipped: with notices
                // on, the off icon is shown and then false is stored.
                if (!UserConfig.isNotice()){
                    noticeIv.setImageResource(R.mipmap.icon_notice_on);
                }else {
                    noticeIv.setImageResource(R.mipmap.icon_notice_off);
                }
                UserConfig.setSpNotice(!UserConfig.isNotice());
                break;
            case R.id.black_cl:
                startActivity(new Intent(this, BlackListActivity.class));
                break;
            case R.id.suggest_cl:
                startActivity(new Intent(this, SuggestActivity.class)
                        .putExtra("type", 0)
                );
                break;
            case R.id.cache_cl:
                // The size is recomputed after clearing so the label shows what remains rather
                // than the old size.
                DataCleanManager.clearAllCache(this);
                try {
                    cacheTv.setText(DataCleanManager.getTotalCacheSize(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ToastUtil.getInstance().showShortToast("缓存已清理");
                break;
            case R.id.logoff_cl:
                // Confirming only opens LogoffActivity; the account is deleted there, and that
                // screen also finishes this one through ACTIVITY.
                DialogUtils.getInstance().getTitleTwoDialog(this, "您确定要注销账号吗？",
                        "注销后，资料不再展示。您可能会错失一生中值得托付的人～", new DialogUtils.CallBack() {
                            @Override
                            public void onCallBack() {
                                startActivity(new Intent(SettingActivity.this, LogoffActivity.class));
                            }
                        }).show();

                break;
            case R.id.logout_tv:
            case R.id.logout_cl:
                DialogUtils.getInstance().getTitleDialog(this, "您确定要退出登陆吗？", new DialogUtils.CallBack() {
                    @Override
                    public void onCallBack() {
                        //清除登录信息
                        UserConfig.setRequestToken("");
                        UserConfig.setFindNum(0);
                        UserConfig.setSpUId("");

                        // The main screen is finished here so the login screen started next is not
                        // stacked over a signed-in flow; it is null-checked because it may not
                        // exist.
                        if (MainActivity.ACTIVITY != null)
                            MainActivity.ACTIVITY.finish();

                        ToastUtil.getInstance().showShortToast("成功退出登录");

                        startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                        // This screen closes after login starts, leaving no signed-in screen to go
                        // back to.
                        finish();
                    }
                }).show();
                break;
        }
    }
}
