/*
 * Bundles optional criteria for looking up monthly check entries as a plain bean with no logic.
 * Every field is a wrapper type or String, so each stays null until its setter runs. Exact phone
 * and plate values sit beside separate Like variants, and setting one never fills the other.
 * Unlike the monthly check VO, this class is not Serializable.
 */
package com.sytevo.intelligentparking.bean;

public class SpkAppCarMonthCheckFilter {
    /**
     * Long, so null and 0 are distinct values here.
     */
    private Long checkId;
    private String phone;
    private String plateNumber;
    /**
     * state and payState are Integer, so unboxing them while unset throws NullPointerException.
     */
    private Integer state;
    private Long applicationTime;
    private Long carStartTime;
    private Long carEndTime;
    private Integer payState;
    /**
     * Independent of phone; both can be set at once, and nothing here makes them agree.
     */
    private String phoneLike;
    private String plateNumberLike;
    private Long feeCarMonthId;
    /**
     * start and num are text, so a caller doing arithmetic with them has to parse them first.
     */
    private String start;
    private String num;

    public Long getCheckId() {
        return checkId;
    }

    public void setCheckId(Long checkId) {
        this.checkId = checkId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public Long getApplicationTime() {
        return applicationTime;
    }

    public void setApplicationTime(Long applicationTime) {
        this.applicationTime = applicationTime;
    }

    public Long getCarStartTime() {
        return carStartTime;
    }

    public void setCarStartTime(Long carStartTime) {
        this.carStartTime = carStartTime;
    }

    public Long getCarEndTime() {
        return carEndTime;
    }

    public void setCarEndTime(Long carEndTime) {
        this.carEndTime = carEndTime;
    }

    public Integer getPayState() {
        return payState;
    }

    public void setPayState(Integer payState) {
        this.payState = payState;
    }

    public String getPhoneLike() {
        return phoneLike;
    }

    public void setPhoneLike(String phoneLike) {
        this.phoneLike = phoneLike;
    }

    public String getPlateNumberLike() {
        return plateNumberLike;
    }

    public void setPlateNumberLike(String plateNumberLike) {
        this.plateNumberLike = plateNumberLike;
    }

    public Long getFeeCarMonthId() {
        return feeCarMonthId;
    }

    public void setFeeCarMonthId(Long feeCarMonthId) {
        this.feeCarMonthId = feeCarMonthId;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
