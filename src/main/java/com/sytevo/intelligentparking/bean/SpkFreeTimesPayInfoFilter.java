/*
 * Holds one phone string, set-only, with no getter.
 */
package com.sytevo.intelligentparking.bean;

public class SpkFreeTimesPayInfoFilter {
    private String phone;

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
