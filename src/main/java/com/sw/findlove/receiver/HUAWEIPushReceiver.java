/*
 * Receives a push token from Huawei push services and gives it to ThirdPushTokenMgr, which stores
 * it first and then sends it to TIM.
 */
package com.sw.findlove.receiver;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.huawei.hms.support.api.push.PushReceiver;

public class HUAWEIPushReceiver extends PushReceiver
{
    private static final String TAG = "HUAWEIPushReceiver";

    @Override
    public void onToken(Context context, String token, Bundle extras)
    {
        Log.i(TAG, "onToken");
        ThirdPushTokenMgr.getInstance().setThirdPushToken(token);
        ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
    }
}
