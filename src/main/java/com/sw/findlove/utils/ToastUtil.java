/*
 * Shows toasts with the application context. Plain short and long toasts go through
 * Toast.makeText. Warning and success toasts are centred, use custom layouts, and each reuses one
 * Toast object that is cancelled after about a second.
 */
package com.sw.findlove.utils;

import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sw.findlove.MyApplication;
import com.sw.findlove.R;

public class ToastUtil {
    private static ToastUtil instance;
    /**
     * Each kept for the process, so a new warning or success message replaces the one on screen
     * instead of queuing.
     */
    private Toast toast;
    private Toast sucToast;

    private ToastUtil() {
    }

    public static ToastUtil getInstance() {
        if (instance == null) {
            synchronized (ToastUtil.class) {
                if (instance == null) {
                    instance = new ToastUtil();
                }
            }
        }
        return instance;
    }

    public void showLongToast(Object str) {
        showToast(str, Toast.LENGTH_LONG);
    }


    private static void showToast(Object str, int duration) {
        // A null message shows the fixed fallback text; any other object shows its toString().
        Toast.makeText(MyApplication.Companion.getContext(), str == null ? "Unknow Error"
                : str.toString(), duration).show();
    }

    public void showWarmToast(Object str) {
        if (toast == null) {
            toast = new Toast(MyApplication.Companion.getContext());
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        // A fresh view is inflated on every call; its identity is what the delayed cancel compares
        // against.
        View view = LayoutInflater.from(MyApplication.Companion.getContext())
                .inflate(R.layout.toast_warm, null);
        TextView msgTv = view.findViewById(R.id.msg_tv);

        toast.setView(view);

        msgTv.setText(str == null ? "Unknow Error"
                : str.toString());
        toast.show();
        // Hides the toast after 1 s, earlier than LENGTH_SHORT, unless a later call has set a new
        // view meanwhile. new Handler() needs a Looper on the calling thread.
        new Handler().postDelayed(() -> {
            if (toast.getView() == view) toast.cancel();
        }, 1000);
    }

    public void showSuccessToast(Object str) {
        if (sucToast == null) {
            sucToast = new Toast(MyApplication.Companion.getContext());
            sucToast.setDuration(Toast.LENGTH_SHORT);
            sucToast.setGravity(Gravity.CENTER, 0, 0);
        }
        View view = LayoutInflater.from(MyApplication.Companion.getContext())
                .inflate(R.layout.toast_success, null);
        TextView msgTv = view.findViewById(R.id.msg_tv);

        sucToast.setView(view);

        msgTv.setText(str == null ? "Unknow Error"
                : str.toString());
        sucToast.show();
        // Same one-second rule as the warning toast, keyed on this call's view.
        new Handler().postDelayed(() -> {
            if (sucToast.getView() == view) sucToast.cancel();
        }, 1000);
    }

    public void showShortToast(Object str) {
        showToast(str, Toast.LENGTH_SHORT);
    }
}
