/*
 * Reports whether the device is online by asking the application's ConnectivityManager for its
 * active network; no active network, or one not yet connected, counts as offline.
 */
package com.sw.findlove.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sw.findlove.MyApplication;

public class NetUtils {

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) MyApplication.Companion.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
