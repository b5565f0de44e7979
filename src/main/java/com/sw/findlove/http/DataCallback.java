/*
 * Base RxJava observer for API calls whose results are BaseBean subclasses: onNext forwards the
 * bean to the subclass's onSuccess, and onError reports the failure through onErrors and a warning
 * toast. Both the error path and the completion path end in onComplete, which disposes the
 * subscription, dismisses the loading dialog and calls onAfter. The dialog appears only when the
 * caller invokes onBefore, and cancelling it disposes the request so no further callbacks arrive.
 */
package com.sw.findlove.http;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.sw.findlove.base.BaseBean;
import com.sw.findlove.utils.DialogUtils;
import com.sw.findlove.utils.NetUtils;
import com.sw.findlove.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class DataCallback<T extends BaseBean> implements Observer<T> {

    private Context context;
    private Dialog loadingDialog;
    private Disposable disposable;

    public DataCallback() {

    }

    /**
     * Builds the dialog up front without showing it; the context must be an Activity, because
     * isInvalidContext casts it.
     */
    public DataCallback(Context context) {
        this.context = context;
        loadingDialog = DialogUtils.getInstance().loadingDialog(context);
        loadingDialog.setOnCancelListener(dialogInterface -> {
            unsubscribe();

        });

    }

    /**
     * @return true 无效 false 有效
     */
    private boolean isInvalidContext() {
        return ((Activity) context).isDestroyed() || ((Activity) context).isFinishing();
    }


    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(T bean) {
        onSuccess(bean);
    }

    /**
     * 对于已经结束的Observer，它将不再接收到OnNext，OnError，OnComplete事件通知
     */
    @Override
    public void onError(Throwable e) {
        onErrors(e.getMessage());
        if (NetUtils.isNetworkAvailable()) {
            // The converter throws the text of REQUEST_FAIL, "-1051", as its message for that
            // code; that case still reaches onErrors but gets no toast, while any other message,
            // such as a server desc, is shown.
            if (!String.valueOf(HttpConstants.REQUEST_FAIL).equals(e.getMessage())) {
                ToastUtil.getInstance().showWarmToast(e.getMessage());
            }
        } else {
            ToastUtil.getInstance().showWarmToast("当前网络不可用");
        }
        // RxJava delivers onError in place of onComplete, so calling it here makes cleanup and
        // onAfter run on failure too.
        onComplete();
    }

    @Override
    public void onComplete() {
        unsubscribe();
        // The null check comes first, so an instance from the no-arg constructor never reaches the
        // Activity cast.
        if (loadingDialog != null && loadingDialog.isShowing() && !isInvalidContext()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        onAfter();
    }

    /**
     * Shows the loading dialog. After onComplete has cleared it, a fresh dialog is built from the
     * stored context; one already showing is left as it is.
     */
    public void onBefore() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            if (!isInvalidContext()) {
                loadingDialog.show();
            }
        } else if (loadingDialog == null && context != null) {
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

    public abstract void onSuccess(T t);

    public void onErrors(String message) {
    }

    public void onAfter() {

    }


}
