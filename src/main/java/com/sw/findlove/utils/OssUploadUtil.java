package com.sw.findlove.utils;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Uploads through QiniuUploadUtil, with fileType 1 for "xa_head" and 2 for other dirs. The
 * callback gets the keys ("/" + key) only when every file went up; a failure ends with
 * QiniuUploadUtil's or DataCallback's toast.
 */
public class OssUploadUtil {
    private static final OssUploadUtil instance = new OssUploadUtil();

    public static OssUploadUtil getInstance() {
        return instance;
    }

    public void uploadFile(Context context, String dir, List<String> localPaths, UploadCallBack callBack) {
        List<File> files = new ArrayList<>();
        for (String path : localPaths) {
            files.add(new File(path));
        }
        QiniuUploadUtil.getInstance().upload("xa_head".equals(dir) ? 1 : 2, files, new QiniuUploadUtil.UploadCallBack() {
            @Override
            public void uploadComplete(boolean suc, List<String> imgs) {
                if (suc) {
                    callBack.uploadComplete(true, imgs);
                }
            }

            @Override
            public void progressCallBack(int percent, int count, int i) {
                callBack.progressCallBack(percent, count, i);
            }
        });
    }

    public interface UploadCallBack extends QiniuUploadUtil.UploadCallBack {
    }
}
