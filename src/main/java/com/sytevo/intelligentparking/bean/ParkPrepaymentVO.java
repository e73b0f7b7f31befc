/*
 * Holds the values for one prepayment. The record id, phone, hphm and park name are set-only. The
 * creation time, duration and three charges (total, discount and cash) each have a getter and a
 * setter. All the numbers are boxed, so any unset value reads as null, and unboxing it throws. The
 * charges are Integers while the two times are Longs, and no arithmetic here links the three
 * charges.
 */
package com.sytevo.intelligentparking.bean;

public class ParkPrepaymentVO {
    private String recordId;
    private String phone;
    private String hphm;
    private String parkName;
    private Long createTime;
    private Long duration;
    private Integer charge;
    private Integer discountCharge;
    private Integer cashCharge;

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setHphm(String hphm) {
        this.hphm = hphm;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public Integer getCharge() {
        return charge;
    }

    public void setCharge(Integer charge) {
        this.charge = charge;
    }

    public Integer getDiscountCharge() {
        return discountCharge;
    }

    public void setDiscountCharge(Integer discountCharge) {
        this.discountCharge = discountCharge;
    }

    public Integer getCashCharge() {
        return cashCharge;
    }

    public void setCashCharge(Integer cashCharge) {
        this.cashCharge = cashCharge;
    }
}
