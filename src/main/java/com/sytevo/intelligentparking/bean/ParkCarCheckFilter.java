/*
 * Holds a phone and a plate number, both set-only, with no getters.
 */
package com.sytevo.intelligentparking.bean;

public class ParkCarCheckFilter {
    private String phone;
    private String plateNumber;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }
}
