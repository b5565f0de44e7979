/*
 * Uploads a batch of local files to Qiniu cloud storage and reports the resulting paths through
 * UploadCallBack. getInstance lazily builds the singleton and the shared UploadManager. upload
 * fetches an upload token through the app's API when the cached one is empty. uploadFile then puts
 * each file under a key built from the file type and the current time. It collects "/key" for each
 * success and reports once every file's completion handler has fired. A failed put clears the
 * shared token so the next upload asks for a fresh one.
 */
package com.sw.findlove.utils;

import android.util.Log;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.sw.findlove.http.DataCallback;
import com.sw.findlove.http.RetrofitHelper;
import com.sw.findlove.model.QiniuBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class QiniuUploadUtil {
    /**
     * Shared by every call and every batch; empty means the next upload fetches a token first, and
     * any failed put resets it to empty.
     */
    public static String token = "";
    private static QiniuUploadUtil instance;
    private static UploadManager uploadManager;

    private QiniuUploadUtil() {
    }

    public static QiniuUploadUtil getInstance() {
        if (instance == null) {
            synchronized (QiniuUploadUtil.class) {
                if (instance == null) {
                    instance = new QiniuUploadUtil();
                    // When this system property is set, uploads go only to that one host over
                    // plain HTTP; otherwise the SDK's default configuration picks the zone.
                    String host = System.getProperty("findlove.upload");
                    uploadManager = host == null ? new UploadManager() : new UploadManager(new Configuration.Builder()
                            .zone(new FixedZone(new String[]{host})).useHttps(false).build());
                }
            }
        }
        return instance;
    }

    public void upload(int fileType, List<File> files, UploadCallBack uploadCallBack) {
        if (uploadManager == null) {
            ToastUtil.getInstance().showWarmToast("uploadManager未初始化");
            return;
        }
        // The token request is asynchronous, so the upload starts from onSuccess only after the
        // token is stored.
        if (token.isEmpty()) {
            RxJavaHelper.getInstance()
                    .toSubscribe(RetrofitHelper.getInstance().getApiHelper().getQiniuToken()
                            , new DataCallback<QiniuBean>() {
                        @Override
                        public void onSuccess(QiniuBean data) {
                            token = data.getData();
                            uploadFile(fileType, files, uploadCallBack);
                        }

                        @Override
                        public void onErrors(String error) {
                            // No file is put when the token cannot be fetched; the caller gets
                            // failure with an empty list.
                            uploadCallBack.uploadComplete(false, new ArrayList<>());
                        }

                    });
        } else {
            uploadFile(fileType, files, uploadCallBack);
        }
    }

    private void uploadFile(int fileType, List<File> files
            , UploadCallBack uploadCallBack) {
        // Number of files in this batch still waiting for their completion handler; each call
        // keeps its own, so batches running at once do not share it.
        int[] count = {files.size()};
        List<String> imgs = new ArrayList<>();
        // An empty list starts nothing, so it is reported complete at once.
        if (files.isEmpty()) {
            uploadCallBack.uploadComplete(true, imgs);
        }
        // Example key: fileType 1 and time 1234567890123 give "1/67890123photo.jpg".
        for (int i = 0; i < files.size(); i++) {
            // key：类型/时间戳(去掉前5位)+文件名
            String key = fileType + "/" + (
                    (new Date().getTime() + "").length() > 5 ?
                            (new Date().getTime() + "").substring(5) :
                            (new Date().getTime() + "")
            ) + files.get(i).getName();
            uploadManager.put(files.get(i).getPath(), key, token,
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            // Decremented before the success check so both branches see the same
                            // remaining count, and only the last handler to fire reports.
                            count[0]--;
                            if (info.isOK()) {
                                imgs.add("/" + key);
                                if (count[0] == 0) {
                                    // suc is true only when every file succeeded; imgs holds paths
                                    // in completion order, not file order. Example: 3 files with
                                    // one failing gives uploadComplete(false, two paths).
                                    uploadCallBack.uploadComplete(imgs.size() == files.size()
                                            , imgs);
                                }
                            } else {
                                // Cleared so a following upload call fetches a new token rather
                                // than reusing this one.
                                token = "";
                                ToastUtil.getInstance().showWarmToast("上传文件" + key + "出错啦");
                                if (count[0] == 0) {
                                    uploadCallBack.uploadComplete(imgs.size() == files.size()
                                            , imgs);
                                }
                            }
                            Log.i(key + "    qiniu", info.toString());
                        }
                    }, new UploadOptions(null, null, false
                            , new UpProgressHandler() {
                        @Override
                        public void progress(String key, double percent) {
                            // Progress is sent per file as 0 to 100, e.g. 0.42 becomes 42, with
                            // count and index fixed at 1, so a multi-file batch reports each
                            // file's percentages through the same call.
                            uploadCallBack.progressCallBack((int) (percent * 100), 1, 1);
                            Log.e("2222222", percent + "   " + key);
                        }
                    }, null));
        }

    }

    public interface UploadCallBack {
        void uploadComplete(boolean suc, List<String> imgs);

        void progressCallBack(int percent, int count, int i);
    }
}
