/*
 * Wraps RxJava observables for network calls. toSubscribe runs a request on the io scheduler and
 * delivers its result to a DataCallback on the main thread. download writes a response body to a
 * ".wav" file in the download directory on an io thread, then signals the DownloadCallback on the
 * main thread.
 */
package com.sw.findlove.utils;

import com.sw.findlove.base.BaseBean;
import com.sw.findlove.http.DataCallback;
import com.sw.findlove.http.DownloadCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

public class RxJavaHelper {
    private static RxJavaHelper instance;

    private RxJavaHelper() {
    }

    public static RxJavaHelper getInstance() {
        if (instance == null) {
            synchronized (RxJavaHelper.class) {
                if (instance == null) {
                    instance = new RxJavaHelper();
                }
            }
        }
        return instance;
    }

    public <T extends BaseBean> void toSubscribe(Observable<T> observable
            , DataCallback<T> subscriber) {
        // The first subscribeOn sets where the request runs (io). The later
        // subscribeOn(mainThread) makes the subscription, and so onBefore in doOnSubscribe, happen
        // on the main thread before the request starts.
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> subscriber.onBefore())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public <T extends BaseBean> void download(Observable<ResponseBody> observable
            , String fileName, DownloadCallback subscriber) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnNext(responseBody -> {
                    String savePath = FileUtil.getInstance().getDownloadPath();
                    File file = new File(savePath);
                    InputStream is = responseBody.byteStream();
                    if (!file.exists()) {
                        // A failed mkdirs only shows a toast; the steps below still run.
                        if (!file.mkdirs()) {
                            ToastUtil.getInstance().showWarmToast("创建文件夹失败");
                        }
                    }
                    File f = new File(file, fileName + ".wav");
                    // An existing file of that name is kept as is and the body is not written, but
                    // the subscriber is still signalled.
                    if (!f.exists()) {
                        try {
                            if (!f.createNewFile()) {
                                ToastUtil.getInstance().showWarmToast("创建文件失败");
                            }
                            FileUtil.getInstance().saveInputStream(is, f);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Rethrown so the failure ends the stream and reaches the subscriber
                            // as an error.
                            throw e;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

}
