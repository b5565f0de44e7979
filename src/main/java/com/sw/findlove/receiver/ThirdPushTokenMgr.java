/*
 * Singleton that holds the vendor push token and hands it to the Tencent IM SDK as the offline
 * push token under Constants.HW_PUSH_BUZID. setThirdPushToken must run before setPushTokenToTIM,
 * or the SDK gets a null token. The SDK's answer is only logged.
 */
package com.sw.findlove.receiver;

import android.util.Log;

import com.sw.findlove.common.Constants;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushToken;

/**
 * 保存厂商推送token并上报给IM
 */
public class ThirdPushTokenMgr {
    private static final String TAG = "ThirdPushTokenMgr";
    private static final ThirdPushTokenMgr INSTANCE = new ThirdPushTokenMgr();
    /**
     * Kept in memory only, so it is gone when the process ends.
     */
    private String thirdPushToken;

    public static ThirdPushTokenMgr getInstance() {
        return INSTANCE;
    }

    public void setThirdPushToken(String token) {
        this.thirdPushToken = token;
    }

    public void setPushTokenToTIM() {
        TIMOfflinePushToken param = new TIMOfflinePushToken(Constants.HW_PUSH_BUZID, thirdPushToken);
        // The call is asynchronous. A failure is logged with its code and is not retried.
        TIMManager.getInstance().setOfflinePushToken(param, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.d(TAG, "setOfflinePushToken err code = " + code);
            }

            @Override
            public void onSuccess() {
                Log.d(TAG, "setOfflinePushToken success");
            }
        });
    }
}
