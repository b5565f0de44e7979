/*
 * Tracks whether the app is in the foreground by counting activities between onActivityStarted and
 * onActivityStopped. It logs when the count rises from 0 to 1 or falls back to 0. The other
 * callbacks do nothing.
 */
package com.sw.findlove.im;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

/**
 * 统计前台的Activity数量，为0时应用在后台
 */
public class StatisticActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "StatisticActivity";
    /**
     * Counts started but not yet stopped activities. When screen B starts before screen A stops,
     * the count briefly reaches 2, so a switch between screens never logs a move to background.
     */
    private int foregroundActivities = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (++foregroundActivities == 1) {
            Log.i(TAG, "application enter foreground");
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Only the stop that takes the count to 0 logs the move to background.
        if (--foregroundActivities == 0) {
            Log.i(TAG, "application enter background");
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
