// Stand-in for Huawei's HMSAgent: there is no device push service here, so init only keeps the application.
package com.huawei.android.hms.agent;

import android.app.Application;

public class HMSAgent {
    private static Application sApplication;

    public static boolean init(Application application) {
        sApplication = application;
        return true;
    }
}
