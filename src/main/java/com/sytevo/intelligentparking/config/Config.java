/*
 * Static helpers for formatting timestamps and numeric strings and for building a Gson that leaves
 * out fields named uid. getTimeSlotFormat and getTimeFormat are meant to be used together: the
 * first compares two instants and splits one full date pattern into a shared prefix and a
 * differing suffix, and the second formats a time with either half. Each formatter is created
 * fresh per call, so the methods hold no state between calls. All dates use the device's default
 * time zone and locale.
 */
package com.sytevo.intelligentparking.config;

import android.content.Context;
import android.support.v4.util.Pair;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Config {
    public static final String DateFormat = "yyyy-MM-dd HH:mm:ss";
    public static final String JSON_HEAD = "json:com.sytevo:";

    /**
     * Formats the epoch milliseconds with DateFormat; for example, 0 gives "1970-01-01 00:00:00"
     * only when the default time zone is UTC.
     */
    public static String getDateTime(Context context, long dateTime) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DateFormat);
        return simpleDateFormat.format(new Date(dateTime));
    }


    /**
     * 将时间换算为相对于 nowTime 的描述
     *
     * @param insertTime
     * @param nowTime
     */
    public static String getRelativeTime(long insertTime, long nowTime) {

        return TimeUtils.formatOfDate(insertTime, nowTime);
    }

    /**
     * 序列化时忽略 uid 字段
     *
     * @return
     */
    public static Gson getGsonNonUidPK() {
        // The strategy matches on field name alone, so any field called uid, in any class and at
        // any nesting depth, is left out both when writing and when reading JSON.
        return new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                if (f.getName().equals("uid"))
                    return true;
                return false;
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        }).create();
    }

    /**
     * Returns vmp rounded to exactly two fraction digits with at least one integer digit, so
     * "3.14159" becomes "3.14" and "12" becomes "12.00"; text that cannot be parsed is returned
     * unchanged.
     */
    public static String retain2Decimal(String vmp) {
        try {
            double v = Double.parseDouble(vmp);
            DecimalFormat decimalFormat = new DecimalFormat("######0.00");    // 保留2位小数
            return decimalFormat.format(v);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return vmp;
    }

    /**
     * 保留3位小数
     */
    public static String retain3Decimal(String vmp) {
        try {
            double v = Double.parseDouble(vmp);
            // Same rule as retain2Decimal but with three fraction digits: "2.5" becomes "2.500".
            DecimalFormat decimalFormat = new DecimalFormat("######0.000");    // 保留3位小数
            return decimalFormat.format(v);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return vmp;
    }

    /**
     * Compares the two instants field by field, from year down to minute, and stops at the first
     * field that differs. first + second always spell the full pattern, with first null when the
     * years differ. For example, two times on the same day with different hours give
     * ("yyyy年MM月dd日", "HH时mm分ss秒"). If everything through the minute matches, only the seconds go
     * into second.
     */
    public static Pair<String, String> getTimeSlotFormat(long dateTime, long curTime) {
        Calendar dateCalendar = Calendar.getInstance();
        dateCalendar.setTimeInMillis(dateTime);

        Calendar curCalendar = Calendar.getInstance();
        curCalendar.setTimeInMillis(curTime);

        // Later fields are checked only when all earlier ones are equal, so a month match in
        // different years still falls into this branch.
        if (dateCalendar.get(Calendar.YEAR) != curCalendar.get(Calendar.YEAR))
            return new Pair<>(null, "yyyy年MM月dd日HH时mm分ss秒");

        if (dateCalendar.get(Calendar.MONTH) != curCalendar.get(Calendar.MONTH))
            return new Pair<>("yyyy年", "MM月dd日HH时mm分ss秒");

        if (dateCalendar.get(Calendar.DAY_OF_MONTH) != curCalendar.get(Calendar.DAY_OF_MONTH))
            return new Pair<>("yyyy年MM月", "dd日HH时mm分ss秒");

        if (dateCalendar.get(Calendar.HOUR_OF_DAY) != curCalendar.get(Calendar.HOUR_OF_DAY))
            return new Pair<>("yyyy年MM月dd日", "HH时mm分ss秒");

        if (dateCalendar.get(Calendar.MINUTE) != curCalendar.get(Calendar.MINUTE))
            return new Pair<>("yyyy年MM月dd日HH时", "mm分ss秒");

        return new Pair<>("yyyy年MM月dd日HH时mm分", "ss秒");
    }

    /**
     * SimpleDateFormat throws on a null pattern, so callers must check the first value of
     * getTimeSlotFormat's pair before passing it here.
     */
    public static String getTimeFormat(long time, String timeSlotFormat) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(timeSlotFormat);
        return simpleDateFormat.format(new Date(time));
    }

    /**
     * 消息类型的种类
     */
    public interface MsgType {
        /**
         * Distinct int codes, 0 to 2, for the message kinds.
         */
        int EVENT = 0;

        int ROOM_INSTALL = 1;

        int NODE_INSTALL = 2;
    }

    public interface EventSource {
        String SLOT_0_1 = "slot_0_1";
    }
}
