/*
 * Builds the string lists behind the year, month and day pickers, all through range, which counts
 * up with both ends included.
 */
package com.sw.findlove.utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Values of the birthday wheels, unpadded: years of people aged 18 to 80, months, days.
 */
public class DateSelectUtil {

    public static List<String> getDateYear() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // For current year Y the list runs from Y-80 to Y-18, which is 63 entries, oldest first.
        return range(year - 80, year - 18);
    }

    public static List<String> getDateMonth() {
        return range(1, 12);
    }

    public static List<String> getDateDay(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // Calendar months start at 0, so month 2 becomes 1, which is February. getActualMaximum
        // then gives 28, or 29 in a leap year.
        calendar.set(year, month - 1, 1);
        return range(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private static List<String> range(int from, int to) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(String.valueOf(i));
        }
        return list;
    }
}
