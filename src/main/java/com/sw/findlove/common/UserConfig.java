/*
 * Persists the request token, profile fields, one-time flags, counters and WeChat keys in a
 * private SharedPreferences file named "UserConfig", through static getter and setter pairs over
 * one shared instance. init must run with a Context before any accessor, because every getter and
 * setter dereferences the static sp field. Setters use apply, so a later getter sees the new value
 * from memory at once while the disk write finishes asynchronously. Unwritten keys fall back to
 * per-getter defaults: an empty string, 0, "0", false or true.
 */
package com.sw.findlove.common;

import android.content.Context;
import android.content.SharedPreferences;

public class UserConfig {
    /**
     * Null until init runs; every accessor in this class reads it.
     */
    private static SharedPreferences sp;

    public static void init(Context context) {
        // Only the first call opens the file; later calls keep the existing instance even if they
        // pass a different Context.
        if (sp == null) {
            sp = context.getSharedPreferences("UserConfig", Context.MODE_PRIVATE);
        }

    }

    /**
     * These strings are the stored key names, so renaming one leaves data saved under the old name
     * unreachable.
     */
    public final static String SP_REQUEST_TOKEN = "request_token";
    public final static String SP_UID = "sp_uid";

    public static final String SP_SEX = "SP_SEX";
    /**
     * Keys marked private are only reachable through this class's accessors; the public ones can
     * also be used as raw key names elsewhere.
     */
    private final static String SP_RZ = "sp_rz";
    public static final String SP_AVATAR = "SP_AVATAR";
    public static final String SP_NAME = "SP_NAME";
    public static final String SP_STAR = "SP_STAR";
    public static final String SP_HEIGHT = "SP_HEIGHT";
    public static final String SP_INCOME = "SP_INCOME";
    public static final String SP_EXCEPT = "SP_EXCEPT";
    public static final String SP_JOB = "SP_JOB";
    public static final String SP_BIRTH = "SP_BIRTH";
    public static final String SP_CITY = "SP_CITY";
    public static final String SP_STATUS = "SP_STATUS";
    public static final String SP_SMOKE = "SP_SMOKE";
    public static final String SP_DRINK = "SP_DRINK";
    public static final String SP_LOCATION = "SP_LOCATION";

    private static final String AGREE_AGREEMENT = "AGREE_AGREEMENT";

    private static final String FIRST_FIND = "FIRST_FIND";
    private static final String FIRST_POINT = "FIRST_POINT";

    private static final String FIND_LOVE = "FIND_LOVE";

    private static final String SP_WY = "sp_wy";
    public static final String SP_NOTICE = "SP_NOTICE";
    public static final String SP_VIP = "SP_VIP";
    private static final String DAY = "DAY";
    private static final String FIND_NUM = "FIND_NUM";

    private static final String WX_APPKEY = "WX_APPKEY";
    private static final String WX_SECRECT = "WX_SECRECT";


    public static String getRequestToken() {
        // Empty string means no token was saved; isLogined depends on this default.
        return sp.getString(SP_REQUEST_TOKEN, "");
    }

    public static void setRequestToken(String token) {
        sp.edit().putString(SP_REQUEST_TOKEN, token).apply();
    }

    public static String getSpUId() {
        return sp.getString(SP_UID, "");
    }

    public static void setSpUId(String uid) {
        sp.edit().putString(SP_UID, uid).apply();
    }

    public static int getSpSex() {
        // Returns 0 both when nothing is stored and when 0 was stored, so the two cases can't be
        // told apart.
        return sp.getInt(SP_SEX, 0);
    }

    public static void setSpSex(int sex) {
        sp.edit().putInt(SP_SEX, sex).apply();
    }


    public static int getSpRz() {
        return sp.getInt(SP_RZ, 0);
    }

    public static void setSpRz(int rz) {
        sp.edit().putInt(SP_RZ, rz).apply();
    }

    public static String getSpAvatar() {
        return sp.getString(SP_AVATAR, "");
    }

    public static void setSpAvatar(String avatar) {
        sp.edit().putString(SP_AVATAR, avatar).apply();
    }

    public static String getSpName() {
        return sp.getString(SP_NAME, "");
    }

    public static void setSpName(String name) {
        sp.edit().putString(SP_NAME, name).apply();
    }

    public static String getSpStar() {
        return sp.getString(SP_STAR, "");
    }

    public static void setSpStar(String star) {
        sp.edit().putString(SP_STAR, star).apply();
    }

    public static String getSpHeight() {
        return sp.getString(SP_HEIGHT, "");
    }

    public static void setSpHeight(String height) {
        sp.edit().putString(SP_HEIGHT, height).apply();
    }

    public static String getSpIncome() {
        return sp.getString(SP_INCOME, "");
    }

    public static void setSpIncome(String income) {
        sp.edit().putString(SP_INCOME, income).apply();
    }

    public static String getSpExcept() {
        return sp.getString(SP_EXCEPT, "");
    }

    public static void setSpExcept(String except) {
        sp.edit().putString(SP_EXCEPT, except).apply();
    }

    public static String getSpJob() {
        return sp.getString(SP_JOB, "");
    }

    public static void setSpJob(String job) {
        sp.edit().putString(SP_JOB, job).apply();
    }

    public static String getSpBirth() {
        return sp.getString(SP_BIRTH, "");
    }

    public static void setSpBirth(String birth) {
        sp.edit().putString(SP_BIRTH, birth).apply();
    }

    public static String getSpCity() {
        return sp.getString(SP_CITY, "");
    }

    public static void setSpCity(String city) {
        sp.edit().putString(SP_CITY, city).apply();
    }

    public static int getSpStatus() {
        return sp.getInt(SP_STATUS, 0);
    }

    public static void setSpStatus(int status) {
        sp.edit().putInt(SP_STATUS, status).apply();
    }

    public static String getSpSmoke() {
        // Unlike the other string fields, this one defaults to "0" rather than empty, and so does
        // getSpDrink.
        return sp.getString(SP_SMOKE, "0");
    }

    public static void setSpSmoke(String smoke) {
        sp.edit().putString(SP_SMOKE, smoke).apply();
    }

    public static String getSpDrink() {
        return sp.getString(SP_DRINK, "0");
    }

    public static void setSpDrink(String drink) {
        sp.edit().putString(SP_DRINK, drink).apply();
    }

    public static String getSpLocation() {
        return sp.getString(SP_LOCATION, "");
    }

    public static void setSpLocation(String location) {
        sp.edit().putString(SP_LOCATION, location).apply();
    }

    public static boolean isLogined() {
        // Logged in means a non-empty token is stored; a missing key reads as "" through the
        // default, so clearing the token or saving "" both count as logged out.
        return sp.getString(SP_REQUEST_TOKEN, "") != null && sp.getString(SP_REQUEST_TOKEN, "").length() != 0;
    }

    public static void setAgreeAgreement(boolean agree) {
        sp.edit().putBoolean(AGREE_AGREEMENT, agree).apply();
    }

    public static boolean getAgreeAgreement() {
        // Defaults to false, so the agreement counts as unaccepted until setAgreeAgreement(true)
        // is called.
        return sp.getBoolean(AGREE_AGREEMENT, false);
    }

    public static void setFirstFind(boolean isFirstFind) {
        sp.edit().putBoolean(FIRST_FIND, isFirstFind).apply();
    }

    public static boolean isFirstFind() {
        // Defaults to true, so a fresh install counts as first time until setFirstFind(false) is
        // called; isFirstPoint follows the same rule.
        return sp.getBoolean(FIRST_FIND, true);
    }

    public static void setFirstPoint(boolean isFirstPoint) {
        sp.edit().putBoolean(FIRST_POINT, isFirstPoint).apply();
    }

    public static boolean isFirstPoint() {
        return sp.getBoolean(FIRST_POINT, true);
    }

    public static void setFindLove(int findLove) {
        sp.edit().putInt(FIND_LOVE, findLove).apply();
    }

    public static int getFindLove() {
        return sp.getInt(FIND_LOVE, 0);
    }

    public static void setSpNotice(boolean isNotice) {
        sp.edit().putBoolean(SP_NOTICE, isNotice).apply();
    }

    public static boolean isNotice() {
        // Defaults to true when never set, as does isVip below.
        return sp.getBoolean(SP_NOTICE, true);
    }

    public static void setSpVip(boolean isVip) {
        sp.edit().putBoolean(SP_VIP, isVip).apply();
    }

    public static boolean isVip() {
        return sp.getBoolean(SP_VIP, true);
    }

    public static String getDay() {
        // Kept as a free-form string, empty when unset; this class enforces no format.
        return sp.getString(DAY, "");
    }

    public static void setDay(String day) {
        sp.edit().putString(DAY, day).apply();
    }

    public static int getFindNum() {
        // Defaults to 0 when never written; setFindNum overwrites the stored count rather than
        // adding to it.
        return sp.getInt(FIND_NUM, 0);
    }

    public static void setFindNum(int findNum) {
        sp.edit().putInt(FIND_NUM, findNum).apply();
    }

    public static String getSpWy() {
        return sp.getString(SP_WY, "");
    }

    public static void setSpWy(String wy) {
        sp.edit().putString(SP_WY, wy).apply();
    }

    public static String getWxAppId() {
        // The getter is named for an app ID, but the value lives under the key "WX_APPKEY";
        // changing that key string would lose saved values.
        return sp.getString(WX_APPKEY, "");
    }

    public static void setWxAppId(String appId) {
        sp.edit().putString(WX_APPKEY, appId).apply();
    }

    public static String getWxSecrect() {
        // The key keeps the "WX_SECRECT" spelling, and values already saved depend on that exact
        // string.
        return sp.getString(WX_SECRECT, "");
    }

    public static void setWxSecrect(String secret) {
        sp.edit().putString(WX_SECRECT, secret).apply();
    }
}
