/*
 * Counts elapsed seconds on a Timer thread and hands them to callBack as milliseconds on the
 * Handler's thread. The constructor starts the timer but isPause begins true, so count holds still
 * until puseTimer(START). stopTimer cancels the timer and resets count to zero.
 */
package com.sw.findlove.utils;

import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class TimeUtil {
    private static String TAG = "<<<";
    private static int delay = 0; //立即启动任务
    private static int period = 1000; //跑动间隔时间，默认1秒
    private static final int UPDATE_TEXTVIEW = 0;
    /**
     * Static, so every TimeUtil instance reads, advances and resets the same count.
     */
    private static long count = 0;
    public static final int STOP = 1;
    public static final int START = 2;
    private Timer mTimer = null;
    private volatile TimerTask mTimerTask = null;
    private Handler mHandler = null;
    /**
     * Starts paused; only puseTimer(START) lets count advance.
     */
    private boolean isPause = true;

    public TimeUtil(final callBack back) {
        // 更新主线程UI
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == UPDATE_TEXTVIEW) {
                    updateTextView(back);
                }
            }
        };
        startTimer();
    }

    /**
     * 暂停定时器
     *
     * @param isPause 暂停继续
     */
    public void puseTimer(int isPause) {
        // Any value other than STOP or START leaves the pause state unchanged.
        switch (isPause) {
            case STOP:
                this.isPause = true;
                break;
            case START:
                this.isPause = false;
                break;
        }
    }

    /**
     * 更新textView内容
     */
    private void updateTextView(callBack back) {
        // Example: count 75 passes 75000 ms to the callback.
        long time = count * 1000;
        back.callback(time);
        DateFormat.format("mm:ss", time);
    }

    /**
     * 定时器开启
     */
    public void startTimer() {
        // Both objects are reused when they already exist and are only recreated after stopTimer
        // has set them to null.
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimerTask == null) {
            // 定时器线程，发送message更新主UI
            mTimerTask = new TimerTask() {

                @Override
                public void run() {
                    Log.i(TAG, "count: " + String.valueOf(count));

                    // Each run posts the current count, then sleeps in 1 s steps while paused. So
                    // count advances about once per second only while running. While paused, the
                    // same value is reported again. Once stopTimer has dropped this task it leaves the
                    // loop without counting, so its Timer thread can end.
                    sendMessage(UPDATE_TEXTVIEW);
                    do {
                        try {
                            Log.i(TAG, "sleep(1000)...");
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                        }
                    } while (isPause && mTimerTask == this);
                    if (mTimerTask == this)
                        count++;
                }
            };
        }
        if (mTimer != null && mTimerTask != null)
            mTimer.schedule(mTimerTask, delay, period);
    }

    /**
     * 停止定时器
     */
    public void stopTimer() {
        if (mTimer != null) {
            // Cancelling stops further runs; a run already in its sleep loop sees mTimerTask
            // change and leaves without counting.
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        count = 0;
    }

    /**
     * 发送更新视图的消息
     */
    public void sendMessage(int id) {
        if (mHandler != null) {
            Message message = Message.obtain(mHandler, id);
            mHandler.sendMessage(message);
        }
    }

    public interface callBack {
        void callback(long time);
    }
}
