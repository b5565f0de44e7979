/*
 * Edits a free-text declaration passed in through the SIGN extra and saves it through the
 * presenter; update is the success callback, which shows a toast and closes the screen.
 */
package com.sw.findlove.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sw.findlove.R;
import com.sw.findlove.base.BaseActivity;
import com.sw.findlove.presenter.SignPresenter;
import com.sw.findlove.ui.SignView;
import com.sw.findlove.utils.ToastUtil;

/**
 * @desc : 爱情宣言
 */
public class SignActivity extends BaseActivity<SignPresenter> implements SignView, View.OnClickListener {

    private ImageView backIv;
    private EditText signEt;
    public static final String SIGN = "sign";
    private TextView saveTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        bindView();
    }

    @Override
    protected SignPresenter initPresenter() {
        return new SignPresenter(this);
    }

    private void bindView() {
        backIv = findViewById(R.id.back_iv);
        backIv.setOnClickListener(this);

        saveTv = findViewById(R.id.save_tv);
        saveTv.setOnClickListener(this);

        signEt = findViewById(R.id.sign_et);
        // The caller must supply SIGN, because its length is read on the next line to put the
        // cursor at the end of the text.
        signEt.setText(getIntent().getStringExtra(SIGN));
        signEt.setSelection(getIntent().getStringExtra(SIGN).length());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.save_tv:
                // An empty text is refused with a toast and nothing is sent; text made only of
                // spaces still passes.
                if (signEt.getText().toString().length() == 0) {
                    ToastUtil.getInstance().showShortToast("请输入爱情宣言");
                    return;
                }
                getPresenter().updateInfo(signEt.getText().toString());
                break;
        }
    }

    @Override
    public void update() {
        ToastUtil.getInstance().showShortToast("保存成功");
        finish();
    }
}
