// Stand-in for Tencent IM SDK's IMFunc: device brand check.
package com.tencent.imsdk.utils;

import android.os.Build;

public class IMFunc {
    public static boolean isBrandHuawei() {
        return "huawei".equalsIgnoreCase(Build.BRAND);
    }
}
