/*
 * Formats times as strings with a new SimpleDateFormat per call, in the Chinese locale and the
 * device's default time zone.
 */
package com.sw.findlove.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * getYear and autoFormatStandard take milliseconds; autoFormatStandard1 and autoFormat take the
 * server's Unix seconds.
 */
public class DateUtil {
    private static final DateUtil instance = new DateUtil();

    public static DateUtil getInstance() {
        return instance;
    }

    public String getYear(long millis) {
        return format("yyyy", millis);
    }

    public String autoFormatStandard(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    public String autoFormatStandard1(long seconds) {
        // Seconds times 1000; for example, 86400 becomes 86,400,000 ms, one day after the epoch.
        return format("yyyy-MM-dd", seconds * 1000);
    }

    /**
     * "HH:mm" for a time of today, else "yyyy-MM-dd".
     */
    public String autoFormat(long seconds) {
        long millis = seconds * 1000;
        // Today is judged by comparing the two yyyy-MM-dd strings, so any time on the same
        // calendar day counts, even a later one.
        boolean today = autoFormatStandard(millis).equals(autoFormatStandard(System.currentTimeMillis()));
        return format(today ? "HH:mm" : "yyyy-MM-dd", millis);
    }

    private String format(String pattern, long millis) {
        // A fresh formatter per call means no SimpleDateFormat, which is not thread-safe, is
        // shared across threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
