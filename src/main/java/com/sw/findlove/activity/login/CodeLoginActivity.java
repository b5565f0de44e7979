/*
 * Lets the user enter a four-character verification code for the phone number passed in the
 * PHONE_NUM extra. Each character is shown in its own box, and login starts as soon as four
 * characters are present. CodeLoginPresenter.login reports back through login(String), which
 * decrypts the payload, signs in to the Tencent IM SDK and only then stores the session in
 * UserConfig. A 60-second CountDownTimer hides the resend link until it expires. Resending calls
 * the presenter's getCode, and its success callback getCode() restarts the timer. After IM success
 * the screen routes onward and closes earlier login screens through their static ACTIVITY fields.
 */
package com.sw.findlove.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sw.findlove.R;
import com.sw.findlove.activity.MainActivity;
import com.sw.findlove.base.BaseActivity;
import com.sw.findlove.common.UserConfig;
import com.sw.findlove.model.LoginBean;
import com.sw.findlove.presenter.CodeLoginPresenter;
import com.sw.findlove.ui.CodeLoginView;
import com.sw.findlove.utils.DesUtil;
import com.sw.findlove.utils.ToastUtil;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.log.QLog;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CodeLoginActivity extends BaseActivity<CodeLoginPresenter> implements CodeLoginView, View.OnClickListener {

    /**
     * Intent extra key for the phone number, which is read for display, for login and for signing
     * resend requests.
     */
    public static final String PHONE_NUM="phone_num";

    private ImageView backIv;
    private TextView phoneTv,codeTv1,codeTv2,codeTv3,codeTv4,resendCodeTv,timeTv;
    private LinearLayout resendLl;
    private EditText codeEt;
    /**
     * Current countdown, kept so onDestroy can cancel it and stop its callbacks once the screen is
     * destroyed.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_login);
        bindView();
    }

    @Override
    protected CodeLoginPresenter initPresenter() {
        return new CodeLoginPresenter(this);
    }

    private void bindView() {
        backIv = findViewById(R.id.back_iv);
        backIv.setOnClickListener(this);

        phoneTv = findViewById(R.id.phone_tv);
        codeTv1 = findViewById(R.id.code_tv1);
        codeTv2 = findViewById(R.id.code_tv2);
        codeTv3 = findViewById(R.id.code_tv3);
        codeTv4 = findViewById(R.id.code_tv4);
        resendLl = findViewById(R.id.resend_ll);

        resendCodeTv = findViewById(R.id.resend_tv);
        resendCodeTv.setOnClickListener(this);
        timeTv = findViewById(R.id.time_tv);
        codeEt = findViewById(R.id.code_et);

        codeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Mirrors the typed text into the four boxes, one character each, and clears boxes
                // beyond the current length; e.g. "37" puts "3" in box 1 and "7" in box 2, and
                // empties boxes 3 and 4.
                if (codeEt.getText().toString().length() == 1) {
                    codeTv1.setText(codeEt.getText().toString().substring(0, 1));
                    codeTv2.setText("");
                    codeTv3.setText("");
                    codeTv4.setText("");
                } else if (codeEt.getText().toString().length() == 2) {
                    codeTv1.setText(codeEt.getText().toString().substring(0, 1));
                    codeTv2.setText(codeEt.getText().toString().substring(1, 2));
                    codeTv3.setText("");
                    codeTv4.setText("");
                } else if (codeEt.getText().toString().length() == 3) {
                    codeTv1.setText(codeEt.getText().toString().substring(0, 1));
                    codeTv2.setText(codeEt.getText().toString().substring(1, 2));
                    codeTv3.setText(codeEt.getText().toString().substring(2, 3));
                    codeTv4.setText("");
                } else if (codeEt.getText().toString().length() == 4) {
                    codeTv1.setText(codeEt.getText().toString().substring(0, 1));
                    codeTv2.setText(codeEt.getText().toString().substring(1, 2));
                    codeTv3.setText(codeEt.getText().toString().substring(2, 3));
                    codeTv4.setText(codeEt.getText().toString().substring(3, 4));
                    // Reaching exactly four characters submits the code together with the phone
                    // number from the intent.
                    getPresenter().login(getIntent().getStringExtra(PHONE_NUM), codeEt.getText().toString());
                } else if (codeEt.getText().toString().length() == 0) {
                    codeTv1.setText("");
                    codeTv2.setText("");
                    codeTv3.setText("");
                    codeTv4.setText("");
                }

                // Longer input, such as pasting "12345", matches no branch above and is cut back
                // to "1234". setText re-enters this watcher with four characters, so the nested
                // call runs the four-character branch, including the login request.
                if (codeEt.getText().toString().length() > 4) {
                    codeEt.setText(codeEt.getText().toString().substring(0, 4));
                    codeTv1.setText(codeEt.getText().toString().substring(0, 1));
                    codeTv2.setText(codeEt.getText().toString().substring(1, 2));
                    codeTv3.setText(codeEt.getText().toString().substring(2, 3));
                    codeTv4.setText(codeEt.getText().toString().substring(3, 4));
                }
            }
        });

        // Starts the countdown at once and hides the resend link, the same state that getCode()
        // sets after a successful resend.
        downCount();
        resendCodeTv.setVisibility(View.GONE);
        resendLl.setVisibility(View.VISIBLE);

        phoneTv.setText(getIntent().getStringExtra(PHONE_NUM));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;

            case R.id.resend_tv:
                // Signs the resend request with the MD5 of phone number, current millisecond
                // timestamp and a fixed suffix. The same timestamp string is sent as well, so both
                // come from one clock reading.
                String now = String.valueOf(System.currentTimeMillis());
                String sn = getIntent().getStringExtra(PHONE_NUM) + now + "xa";
                getPresenter().getCode(getIntent().getStringExtra(PHONE_NUM), md5(sn), now);
                break;
        }
    }

    public void downCount() {
        // Counts 60 seconds in one-second ticks; l is the remaining milliseconds, so integer
        // division shows e.g. 59999 as "59s".
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
                timeTv.setText((l/1000)+"s");
            }

            @Override
            public void onFinish() {
                resendCodeTv.setVisibility(View.VISIBLE);
                resendLl.setVisibility(View.GONE);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void getCode() {
        downCount();
        resendCodeTv.setVisibility(View.GONE);
        resendLl.setVisibility(View.VISIBLE);
    }

    @Override
    public void login(String s) {
        // The argument is decrypted with DesUtil and the resulting JSON is mapped to LoginBean.
        // Its uid, with a fixed prefix, and its user_sig then sign in to the IM SDK.
        final LoginBean loginBean=new Gson().fromJson(DesUtil.decrypt(s),LoginBean.class);
        MobclickAgent.onEvent(getApplicationContext(), "login_succeed");
        TIMManager.getInstance().login("xunai" + loginBean.getUid(), loginBean.getUser_sig(), new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                // IM login failed, so the stored token, find count, sex, uid and signature are
                // reset and the user is asked to retry.
                UserConfig.setRequestToken("");
                UserConfig.setFindNum(0);
                UserConfig.setSpSex(0);
                UserConfig.setSpUId("");
                UserConfig.setSpWy("");
                ToastUtil.getInstance().showWarmToast("登录失败，请重试");
                QLog.i("imLogin","imLogin onError=" + i + ":" + s);
            }

            @Override
            public void onSuccess() {
                // Session values are written to UserConfig only after IM login succeeds.
                UserConfig.setRequestToken(loginBean.getToken());
                UserConfig.setSpSex(loginBean.getSex());
                UserConfig.setSpUId(loginBean.getUid());
                UserConfig.setSpWy(loginBean.getUser_sig());
                // A sex of 0 leads to LoginSexActivity and closes only the phone-entry screen. Any
                // other value opens the main screen and closes both earlier login screens; the
                // null checks cover screens that are not open.
                if (loginBean.getSex() == 0) {
                    startActivity(new Intent(CodeLoginActivity.this, LoginSexActivity.class));

                    if (MobileLoginActivity.ACTIVITY != null) {
                        MobileLoginActivity.ACTIVITY.finish();
                    }
                } else {
                    startActivity(new Intent(CodeLoginActivity.this, MainActivity.class));

                    if (MobileLoginActivity.ACTIVITY != null) {
                        MobileLoginActivity.ACTIVITY.finish();
                    }

                    if (LoginActivity.ACTIVITY != null) {
                        LoginActivity.ACTIVITY.finish();
                    }
                }

                finish();
            }
        });
    }

    /**
     * Returns the lowercase hex MD5 of the UTF-8 bytes of s, always 32 characters. Bytes below
     * 0x10 get a leading zero, so 0x0a becomes "0a" rather than "a", and masking with 0xFF turns
     * byte -1 into "ff".
     */
    public static String md5(String s) {
        MessageDigest digest;
        byte[] hash;
        try {
            digest = MessageDigest.getInstance("MD5");
            hash = digest.digest(s.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            // Both checked exceptions are rethrown unchecked, because every Java platform must
            // provide MD5 and UTF-8.
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }

        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            if ((b & 0xFF) < 0x10)
                hex.append("0");
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }
}
