/*
 * Formats millisecond timestamps as text, either with two fixed patterns or by choosing patterns
 * that split a time range into a part both ends share and a part that differs.
 */
package com.sytevo.intelligentparking.utils;

import android.support.v4.util.Pair;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateFormatUtils {
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static final SimpleDateFormat dateFormatSN = new SimpleDateFormat("yyyyMMddHHmmss");

    /**
     * A null timestamp returns an empty string instead of being formatted.
     */
    public static String format(Long time) {
        if (time == null) {
            return "";
        }
        return dateFormat.format(new Date(time));
    }

    public static String formatSN(Long time) {
        if (time == null) {
            return "";
        }
        return dateFormatSN.format(new Date(time));
    }

    //获取足够显示的时间格式。比如给定起始时间，那么与结束时间如果在一年内，显示日期即可，而不需要年
    public static Pair<String, String> getTimeSlotFormat(long time, long ofTime) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);

        final Calendar ofCalendar = Calendar.getInstance();
        ofCalendar.setTimeInMillis(ofTime);
        // Fields are compared from year down to day, and the first difference decides the result.
        // The first pattern covers what both times share and the second covers what differs. For
        // example, two times in the same month but on different days give ("yyyy-MM", "dd HH"),
        // while different years give null first because nothing is shared.
        if (calendar.get(Calendar.YEAR) != ofCalendar.get(Calendar.YEAR)) {
            return new Pair<>(null, "yyyy-MM-dd HH");
        } else if (calendar.get(Calendar.MONTH) != ofCalendar.get(Calendar.MONTH)) {
            return new Pair<>("yyyy年", "MM-dd HH");
        } else if (calendar.get(Calendar.DATE) != ofCalendar.get(Calendar.DATE)) {
            return new Pair<>("yyyy-MM", "dd HH");
        } else {
            return new Pair<>("yyyy-MM-dd", "HH");
        }
    }

    //获取time对应的格式
    public static String getTimeFormat(long time, String timeSlotFormat) {
        // Builds a new formatter from the caller's pattern on every call, so the null first value
        // from getTimeSlotFormat must not be passed here.
        SimpleDateFormat dateFormat = new SimpleDateFormat(timeSlotFormat);
        return dateFormat.format(new Date(time));
    }
}
