/*
 * Base for fragment screens. onCreate builds the presenter through initPresenter, and onCreateView
 * inflates the subclass's layoutId. The toast and context methods give presenters the BaseView
 * calls they use. WeChat setup and payment are passed to the host activity, which must be a
 * BaseShareActivity or the cast throws. payWechat records this fragment before starting the
 * payment, so a successful result can come back through onWechatPaySuccess.
 */
package com.sw.findlove.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sw.findlove.utils.ToastUtil;

import cn.alrilia.mable.base.BaseView;

/**
 * WeChat calls go through the host BaseShareActivity, which hands a paid answer back to the
 * fragment that asked (BaseShareActivity.payFragment).
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements BaseView, View.OnClickListener {
    /**
     * Built once in onCreate, so it is still null in constructors and field initializers.
     */
    private P presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = initPresenter();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(layoutId(), container, false);
    }

    protected abstract int layoutId();

    protected abstract P initPresenter();

    public P getPresenter() {
        return presenter;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void showWarmToast(Object msg) {
        ToastUtil.getInstance().showWarmToast(msg);
    }

    @Override
    public void showToast(Object msg) {
        ToastUtil.getInstance().showShortToast(msg);
    }

    @Override
    public void showSuccessToast(Object msg) {
        ToastUtil.getInstance().showSuccessToast(msg);
    }

    @Override
    public Context getViewContext() {
        // getActivity returns null while the fragment is detached, so presenters can get a null
        // context then.
        return getActivity();
    }

    protected void initWechat() {
        ((BaseShareActivity) getActivity()).initWechat();
    }

    public void payWechat(String appid, String partnerid, String prepayid, String noncestr, String timestamp,
                          String packageValue, String sign) {
        BaseShareActivity activity = (BaseShareActivity) getActivity();
        // Set before the payment starts so the activity knows which fragment to notify when the
        // answer arrives.
        activity.payFragment = this;
        activity.payWechat(appid, partnerid, prepayid, noncestr, timestamp, packageValue, sign);
    }

    /**
     * Does nothing by default; fragments that start a payment override it to react to success.
     */
    protected void onWechatPaySuccess() {
    }
}
