// Stand-in for IdealRecorder: the app only initialises it at start-up, which keeps the context.
package tech.oom.idealrecorder;

import android.content.Context;

public class IdealRecorder {
    private static Context context;

    public static void init(Context context) {
        IdealRecorder.context = context.getApplicationContext();
    }
}
