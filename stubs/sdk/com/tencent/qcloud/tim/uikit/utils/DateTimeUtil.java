// Stand-in for Tencent TUIKit's DateTimeUtil: short time text for lists.
package com.tencent.qcloud.tim.uikit.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtil {
    public static String getTimeFormatText(Date date) {
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
        if (day.equals(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()))) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
        }
        // Other days give the date; the real kit names yesterday.
        return day;
    }
}
