// Stand-in for RichText: the app only sets its cache dir at start-up.
package com.zzhoujay.richtext;

import android.content.Context;

import java.io.File;

public class RichText {
    private static File cacheDir;

    public static void initCacheDir(Context context) {
        cacheDir = context.getCacheDir();
    }
}
