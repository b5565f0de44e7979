/*
 * Phone-number entry that starts login by requesting a verification code. The next icon checks
 * that the number has 11 characters. It then appends the current time in milliseconds and a fixed
 * suffix, hashes the result with md5, and passes the number, hash and time to the presenter. When
 * the presenter calls back getCode, the code entry screen opens with the number. Two agreement
 * labels open web pages, and each created instance is published in a static field.
 */
package com.sw.findlove.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sw.findlove.R;
import com.sw.findlove.activity.WebActivity;
import com.sw.findlove.base.BaseActivity;
import com.sw.findlove.presenter.MobileLoginPresenter;
import com.sw.findlove.ui.MobileLoginView;
import com.sw.findlove.utils.DialogUtils;
import com.sw.findlove.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MobileLoginActivity extends BaseActivity<MobileLoginPresenter> implements MobileLoginView, View.OnClickListener {

    private ImageView backIv;
    private ImageView clearIv,nextIv;
    /**
     * Set to the latest created instance in onCreate and not cleared in this class, so other
     * classes can reach this screen through it.
     */
    public static MobileLoginActivity ACTIVITY;
    private TextView agreementTv1,agreementTv2;
    private EditText phoneEt;
    private ImageView checkIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_login);
        ACTIVITY = this;
        bindView();
    }

    @Override
    protected MobileLoginPresenter initPresenter() {
        return new MobileLoginPresenter(this);
    }

    private void bindView(){
        backIv = findViewById(R.id.back_iv);
        backIv.setOnClickListener(this);

        nextIv = findViewById(R.id.next_iv);
        nextIv.setOnClickListener(this);

        clearIv = findViewById(R.id.clear_iv);
        clearIv.setOnClickListener(this);

        agreementTv1 = findViewById(R.id.agreement_tv1);
        agreementTv1.setOnClickListener(this);
        agreementTv2 = findViewById(R.id.agreement_tv2);
        agreementTv2.setOnClickListener(this);

        phoneEt = findViewById(R.id.phone_et);
    }

    @Override
    public void onBackPressed() {
        // Unlike the sign-up screens, leaving here only finishes; no stored user state is reset.
        DialogUtils.getInstance().getTitleTwoDialog(this, "您确定要离开吗？", "前进一步是幸福，后退一步是孤独", new DialogUtils.CallBack() {
            @Override
            public void onCallBack() {
                finish();
            }
        }).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_iv:
                DialogUtils.getInstance().getTitleTwoDialog(this, "您确定要离开吗？", "前进一步是幸福，后退一步是孤独", new DialogUtils.CallBack() {
                    @Override
                    public void onCallBack() {
                        finish();
                    }
                }).show();
                break;
            case R.id.next_iv:
                // Only the length is checked, not that the characters are digits.
                if(phoneEt.getText().toString().length() != 11){
                    ToastUtil.getInstance().showShortToast("请输入正确格式的手机号");
                    return;
                }
                // The same timestamp string is both hashed and sent; for example, number
                // 13800000000 at time 42 hashes "1380000000042xa".
                String mTime = String.valueOf(System.currentTimeMillis());
                String key = phoneEt.getText().toString()+mTime+"xa";
                getPresenter().getCode(phoneEt.getText().toString(), md5(key), mTime);
                break;
            case R.id.clear_iv:
                phoneEt.getText().clear();
                break;
            case R.id.agreement_tv1:
                // Both agreement labels open WebActivity with a fixed address passed under the
                // "url" extra.
                startActivity(new Intent(this, WebActivity.class)
                        .putExtra("url", "https://api.app.example/v1/agreement"));
                break;
            case R.id.agreement_tv2:
                startActivity(new Intent(this, WebActivity.class)
                        .putExtra("url", "https://api.app.example/v1/privacy_agreement"));
                break;
        }
    }

    @Override
    public void getCode() {
        MobclickAgent.onEvent(getApplicationContext(), "login_click");
        startActivity(new Intent(this, CodeLoginActivity.class)
                .putExtra("phone_num", phoneEt.getText().toString()));
    }

    // MD5加密，32位
    public static String md5(String str) {
        // Hashes the UTF-8 bytes of str and returns the 16-byte digest as 32 lowercase hex
        // characters; either checked exception is rethrown as a RuntimeException.
        byte[] digest = null;
        try {
            MessageDigest md = MessageDigest.getInstance("md5");
            digest = md.digest(str.getBytes("utf-8"));
        }
        catch(NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }

        StringBuilder hexString = new StringBuilder(2 * digest.length);
        for (byte b : digest) {
            // Masking turns the signed byte into 0 to 255, so byte -1 becomes 255 and prints "ff";
            // values below 16 get a leading zero so each byte gives two digits, e.g. 10 gives
            // "0a".
            int i = b & 0xFF;
            if (i < 0x10) {
                hexString.append('0');
            }
            hexString.append(Integer.toHexString(i));
        }
        return hexString.toString();
    }
}
