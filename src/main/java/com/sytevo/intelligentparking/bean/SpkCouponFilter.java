/*
 * Set-only query values: phone, start, num and timeLike as strings, plus an int userState that
 * stays 0 until set. Nothing here validates the values.
 */
package com.sytevo.intelligentparking.bean;

public class SpkCouponFilter {
    private String phone;
    private String start;
    private String num;
    private String timeLike;
    private int userState;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setTimeLike(String timeLike) {
        this.timeLike = timeLike;
    }

    public void setUserState(int userState) {
        this.userState = userState;
    }
}
