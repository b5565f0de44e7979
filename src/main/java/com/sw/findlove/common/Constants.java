/*
 * Holds app-wide constants: server, image and web hosts, the API version and the channel string
 * built from it, intent extra keys, and integer and string codes for report/block and profile
 * options. The one method, getPath, creates a directory chain on demand and returns the given
 * path.
 */
package com.sw.findlove.common;

import java.io.File;

public class Constants {
    public static final String API_HOST = "http://203.0.113.10:8091/v1";
    public static final String SERVER_HOST = "http://203.0.113.10:8091/";
    public static final String API_VERSION = "v1";
    public static final String WX_PAY = "wxpay";
    public static final String IS_GROUP = "IS_GROUP";
    public static final String SHARE_PREFIX = "";
    /**
     * Not final: it takes the findlove.images system property if that is set when the class loads,
     * otherwise the fallback, and other code may reassign it.
     */
    public static String IMAGE_HOST = System.getProperty("findlove.images", "https://images.example");
    public final static int VERSION = 1;
    /**
     * Derived from API_VERSION, so changing the version also changes this channel value.
     */
    public static final String CHANNEL = API_VERSION + "_2_gf";
    public static final String DEVICE_ID = "android";

    public static final int REPORT = 0;
    public static final int BLACK = 1;

    public static final int BAOMI = 0;
    public static final int LIYI = 2;
    public static final int WEIHUN = 1;
    public static final int SANGOU = 3;

    public static final int SDKAPPID = 1400125003;
    public static final int MANAGER_ID = 25444;

    public static final String JOKE = "YOUR_SECRET";

    public static final String INTENT_DATA = "INTENT_DATA";
    public static final String CHAT_INFO = "CHAT_INFO";
    public static final String DEFAULT_SHARE_IMG = "http://203.0.113.10:8091//assets/img/icon_share.png";
    public static final String WEB_HOST = "http://web.example";

    /**
     * String codes "0" to "3"; UserConfig's smoke and drink getters default to "0", which equals
     * NEVER.
     */
    public static final String NEVER = "0";
    public static final String LITTLE = "1";
    public static final String OFTEN = "2";
    public static final String YINGCHOU = "3";

    public static final String HW_PUSH_APPID = "YOUR_HW_PUSH_APPID";
    public static final long HW_PUSH_BUZID = 7243;

    /**
     * Every branch returns the input unchanged, whether the directory already existed, was
     * created, or mkdirs failed, so the result does not tell callers that the directory exists.
     */
    public static String getPath(String path) {
        File file = new File(path);
        if (!file.exists()) {
            if (file.mkdirs()) {
                return path;
            }
        }
        return path;
    }
}
