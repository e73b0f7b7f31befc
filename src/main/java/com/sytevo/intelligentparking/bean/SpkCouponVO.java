/*
 * A read-only coupon. It holds a number, a title, and display strings for the charge and the start
 * and end times. Beside them sit the raw charge and start time as longs, plus an int userState.
 * The primitive fields read 0 when absent, unlike the strings, which read null.
 */
package com.sytevo.intelligentparking.bean;

public class SpkCouponVO {
    private String couponNo;
    private String title;
    private String chargeStr;
    private String startTimeStr;
    private String endTimeStr;
    private long charge;
    private long startTime;
    private int userState;

    public String getCouponNo() {
        return couponNo;
    }

    public String getTitle() {
        return title;
    }

    public String getChargeStr() {
        return chargeStr;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public long getCharge() {
        return charge;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getUserState() {
        return userState;
    }
}
