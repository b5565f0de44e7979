/*
 * Singleton with screen helpers: dp to pixel conversion through the application context, and the
 * screen width in pixels.
 */
package com.sw.findlove.utils;

import android.content.Context;

import com.sw.findlove.MyApplication;

public class DisplayUtil {
    private static final DisplayUtil instance = new DisplayUtil();

    public static DisplayUtil getInstance() {
        return instance;
    }

    public int dip2px(int dp) {
        // Adding 0.5 rounds to nearest. For example, 3 dp at density 1.5 is 4.5, and adding 0.5
        // gives 5.
        return (int) (dp * MyApplication.Companion.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public int getMobileWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
