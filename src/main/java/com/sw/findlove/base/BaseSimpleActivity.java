/*
 * Gives plain activities the same toast helpers and view context as the presenter-based screens.
 * It also reads the fingerprint of the app's signing certificate.
 */
package com.sw.findlove.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v7.app.AppCompatActivity;

import com.sw.findlove.utils.ToastUtil;

import java.security.MessageDigest;

public class BaseSimpleActivity extends AppCompatActivity {

    public void showWarmToast(Object msg) {
        ToastUtil.getInstance().showWarmToast(msg);
    }

    public void showToast(Object msg) {
        ToastUtil.getInstance().showShortToast(msg);
    }

    public void showSuccessToast(Object msg) {
        ToastUtil.getInstance().showSuccessToast(msg);
    }

    public Context getViewContext() {
        return this;
    }

    /**
     * SHA1 of the app's signing certificate as "AB:CD:...", or "" when there is none.
     */
    public String getSHA1(Context context) {
        // Only the first signature is used. Any failure, such as a package lookup error, ends in
        // the catch and returns an empty string.
        try {
            byte[] cert = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA1").digest(cert)) {
                // Each byte becomes a colon plus two hex digits, so bytes 0xAB, 0xCD give
                // ":AB:CD", and substring(1) then drops the leading colon to give "AB:CD".
                sb.append(String.format(":%02X", b));
            }
            return sb.substring(1);
        } catch (Exception e) {
            return "";
        }
    }
}
