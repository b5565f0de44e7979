/*
 * Observer for raw ResponseBody downloads, following the same flow as DataCallback: onNext hands
 * the body to onSuccess, and onError reports through onErrors and a toast, then runs onComplete to
 * dispose the subscription, dismiss the dialog and call onAfter.
 */
package com.sw.findlove.http;

import android.app.Dialog;
import android.content.Context;

import com.sw.findlove.utils.DialogUtils;
import com.sw.findlove.utils.NetUtils;
import com.sw.findlove.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

public abstract class DownloadCallback implements Observer<ResponseBody> {

    private Context context;
    private Dialog loadingDialog;
    private Disposable disposable;

    public DownloadCallback() {

    }

    /**
     * Cancelling the dialog disposes the subscription, so a cancelled download stops delivering
     * callbacks.
     */
    public DownloadCallback(Context context) {
        this.context = context;
        loadingDialog = DialogUtils.getInstance().loadingDialog(context);
        loadingDialog.setOnCancelListener(dialogInterface -> {
            unsubscribe();

        });

    }


    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(ResponseBody bean) {
        onSuccess(bean);
    }

    /**
     * 对于已经结束的Observer，它将不再接收到OnNext，OnError，OnComplete事件通知
     */
    @Override
    public void onError(Throwable e) {
        onErrors(e.getMessage());
        if (NetUtils.isNetworkAvailable()) {
            // Unlike DataCallback, every error message is toasted, with no REQUEST_FAIL filter.
            ToastUtil.getInstance().showWarmToast(e.getMessage());
        } else {
            ToastUtil.getInstance().showWarmToast("当前网络不可用");
        }
        onComplete();
    }

    @Override
    public void onComplete() {
        unsubscribe();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        onAfter();
    }

    public void onBefore() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        } else if (context != null) {
            loadingDialog = DialogUtils.getInstance().loadingDialog(context);
            loadingDialog.setOnCancelListener(dialogInterface -> {
                unsubscribe();
            });
            loadingDialog.show();
        }
    }


    //取消订阅
    private void unsubscribe() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public abstract void onSuccess(ResponseBody t);

    public void onErrors(String message) {
    }

    public void onAfter() {

    }


}
