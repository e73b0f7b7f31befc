package com.sytevo.intelligentparking.config;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Describes a past moment relative to now, e.g. "5分钟前"; older than a week gives the date.
 */
public class TimeUtils {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static String formatOfDate(long insertTime, long nowTime) {
        long diff = nowTime - insertTime;
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        if (diff < DAY) {
            return diff / HOUR + "小时前";
        }
        if (diff < 7 * DAY) {
            return diff / DAY + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(insertTime));
    }
}
