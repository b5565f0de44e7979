/*
 * Lets the user pick one of six preset reasons for deleting the account and submit it. Tapping a
 * reason row copies its label text into content and marks only that row's icon as chosen. The next
 * button sends content to the presenter. When the presenter reports success through logoff, the
 * screen shows a toast, closes the main and settings screens if they exist, and opens the login
 * screen.
 */
package com.sw.findlove.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sw.findlove.R;
import com.sw.findlove.activity.MainActivity;
import com.sw.findlove.activity.login.LoginActivity;
import com.sw.findlove.base.BaseActivity;
import com.sw.findlove.presenter.LogoffPresenter;
import com.sw.findlove.ui.LogoffView;
import com.sw.findlove.utils.ToastUtil;

public class LogoffActivity extends BaseActivity<LogoffPresenter> implements LogoffView, View.OnClickListener {

    private ImageView backIv;
    /**
     * Six parallel sets of icon, label and tappable row; index n of each set belongs to the same
     * reason.
     */
    private ImageView caseIv1, caseIv2, caseIv3, caseIv4, caseIv5, caseIv6;
    private TextView caseTv1, caseTv2, caseTv3, caseTv4, caseTv5, caseTv6;
    private LinearLayout caseLl1, caseLl2, caseLl3, caseLl4, caseLl5, caseLl6;

    private Button nextBtn;

    /**
     * Reason text to submit; bindView sets it to the first label, so pressing next without
     * choosing sends reason one.
     */
    private String content = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logoff);

        bindView();
    }

    @Override
    protected LogoffPresenter initPresenter() {
        return new LogoffPresenter(this);
    }

    /**
     * Only the back button, the next button and the six rows get this activity as click listener;
     * the icons and labels are only read or redrawn.
     */
    private void bindView() {
        backIv = findViewById(R.id.back_iv);
        backIv.setOnClickListener(this);

        nextBtn = findViewById(R.id.next_btn);
        nextBtn.setOnClickListener(this);

        caseIv1 = findViewById(R.id.case_one_iv);
        caseIv2 = findViewById(R.id.case_two_iv);
        caseIv3 = findViewById(R.id.case_three_iv);
        caseIv4 = findViewById(R.id.case_four_iv);
        caseIv5 = findViewById(R.id.case_five_iv);
        caseIv6 = findViewById(R.id.case_six_iv);

        caseTv1 = findViewById(R.id.case_one_tv);
        caseTv2 = findViewById(R.id.case_two_tv);
        caseTv3 = findViewById(R.id.case_three_tv);
        caseTv4 = findViewById(R.id.case_four_tv);
        caseTv5 = findViewById(R.id.case_five_tv);
        caseTv6 = findViewById(R.id.case_six_tv);

        caseLl1 = findViewById(R.id.case_one_ll);
        caseLl1.setOnClickListener(this);
        caseLl2 = findViewById(R.id.case_two_ll);
        caseLl2.setOnClickListener(this);
        caseLl3 = findViewById(R.id.case_three_ll);
        caseLl3.setOnClickListener(this);
        caseLl4 = findViewById(R.id.case_four_ll);
        caseLl4.setOnClickListener(this);
        caseLl5 = findViewById(R.id.case_five_ll);
        caseLl5.setOnClickListener(this);
        caseLl6 = findViewById(R.id.case_six_ll);
        caseLl6.setOnClickListener(this);

        // Must run after caseTv1 is bound, since it reads that label to make the first reason the
        // default.
        content = caseTv1.getText().toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_iv:
                finish();
                break;
            case R.id.next_btn:
                // Sends whichever label was tapped last, or the first one by default.
                getPresenter().logoff(content);
                break;
            case R.id.case_one_ll:
                // Every reason case follows one pattern: copy its own label into content, give its
                // own icon the chosen image and the other five the unchosen one. After any tap,
                // exactly one icon looks chosen and it matches content.
                content = caseTv1.getText().toString();
                caseIv1.setImageResource(R.mipmap.icon_affirm021);
                caseIv2.setImageResource(R.mipmap.icon_affirm021_n);
                caseIv3.setImageResource(R.mipmap.icon_affirm021_n);
                caseIv4.setImageResource(R.mipmap.icon_affirm021_n);
                caseIv5.setImageResource(R.mipmap.icon_affirm021_n);
                caseIv6.setImageResource(R.mipmap.icon_affirm021_n);
                break;
            case R.id.case_two_ll:
                content = caseTv2.getText().toString();
                caseIv1.setImageResource(R.mipmap.icon_affirm021_n);
                caseIv2.setImageResource(R.mipmap.icon_affirm021);
                caseIv3.setImageResource(R.mipmap.icon_affirm021_n);
                caseIv4.setImageResource(R.mipmap.icon_affirm021_n);
                caseIv5.setImageResource(R.mipmap.icon_affirm021_n);
                caseIv6.setImageResource(R.mipmap.icon_affirm021_n);
                break;
            case R.id.case_three_ll:
                content = caseTv3.getText().toString();
                caseIv1.setImageResource(R.mipmap.icon_affirm021_n);
                caseIv2.setImageResource(R.mipmap.icon_affirm021_n);
                caseIv3.setImageResource(R.mipmap.icon_affirm021);
                caseIv4.setImageResource(R.mipmap.icon_affirm021_n);
                caseIv5.setImageResource(R.mipmap.icon_affirm021_n);
                caseIv6.setImageResource(R.mipmap.icon_affirm021_n);
                break;
            case R.id.case_four_ll:
                content = caseTv4.getText().toString();
                caseIv1.setImageResource(R.mipmap.icon_affirm021_n);
                caseIv2.setImageResource(R.mipmap.icon_affirm021_n);
                caseIv3.setImageResource(R.mipmap.icon_affirm021_n);
                caseIv4.setImageResource(R.mipmap.icon_affirm021);
                caseIv5.setImageResource(R.mipmap.icon_affirm021_n);
                caseIv6.setImageResource(R.mipmap.icon_affirm021_n);
                break;
            case R.id.case_five_ll:
                content = caseTv5.getText().toString();
                caseIv1.setImageResource(R.mipmap.icon_affirm021_n);
                caseIv2.setImageResource(R.mipmap.icon_affirm021_n);
                caseIv3.setImageResource(R.mipmap.icon_affirm021_n);
                caseIv4.setImageResource(R.mipmap.icon_affirm021_n);
                caseIv5.setImageResource(R.mipmap.icon_affirm021);
                caseIv6.setImageResource(R.mipmap.icon_affirm021_n);
                break;
            case R.id.case_six_ll:
                content = caseTv6.getText().toString();
                caseIv1.setImageResource(R.mipmap.icon_affirm021_n);
                caseIv2.setImageResource(R.mipmap.icon_affirm021_n);
                caseIv3.setImageResource(R.mipmap.icon_affirm021_n);
                caseIv4.setImageResource(R.mipmap.icon_affirm021_n);
                caseIv5.setImageResource(R.mipmap.icon_affirm021_n);
                caseIv6.setImageResource(R.mipmap.icon_affirm021);
                break;
        }
    }

    @Override
    public void logoff() {
        // Reached only through the presenter's callback, after logoff(content) was sent.
        ToastUtil.getInstance().showShortToast("账号已注销");
        // The static references may be null when those screens were never created, and the checks
        // then skip them. Finishing them before login starts means Back from the login screen
        // cannot return to the deleted account's screens.
        if (MainActivity.ACTIVITY != null)
            MainActivity.ACTIVITY.finish();
        if (SettingActivity.ACTIVITY != null)
            SettingActivity.ACTIVITY.finish();
        startActivity(new Intent(this, LoginActivity.class));
        // Closes this screen last, so login is the only screen of this flow left open.
        finish();
    }
}
