/*
 * Forwards every received broadcast to the message callback, ignoring intent contents; message
 * must be assigned before any broadcast arrives.
 */
package com.sw.findlove.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TalkBroadcast extends BroadcastReceiver {
    public interface Message{
        public void getMsg();
    }

    public Message message;
    @Override
    public void onReceive(Context context, Intent intent) {
        message.getMsg();
    }
}
