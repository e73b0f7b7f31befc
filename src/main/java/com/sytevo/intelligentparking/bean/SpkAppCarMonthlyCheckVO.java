/*
 * Serializable bean for one monthly car entry: plate, phone, period times, a daily time window, a
 * price, park names and ids, a state and an embedded result object. Every field is a wrapper,
 * String, List or object reference, so all start null; there are no defaults and no checks in the
 * setters. Times come in two forms: Long carStartTime and carEndTime, beside String dayStartTime
 * and dayEndTime. dayTimeShow is a further string that nothing here computes.
 */
package com.sytevo.intelligentparking.bean;

import com.sytevo.intelligentparking.api.MyAppResult;

import java.io.Serializable;
import java.util.List;

public class SpkAppCarMonthlyCheckVO implements Serializable {

    private String plateNumber;
    private String phone;
    private  String plateColor;
    private String comment;
    private Long feeCarMonthId;
    private Long carStartTime;
    private Long carEndTime;
    /**
     * Integer, so it is null until set and must be checked before unboxing.
     */
    private Integer carTime;
    private String dayStartTime;
    private String dayEndTime;
    /**
     * Float, so prices carry float rounding; for example 0.1f is not exactly one tenth.
     */
    private Float allPrice;
    private String dayTimeShow;
    /**
     * One string beside parkIdList; nothing here ties its text to the ids in that list.
     */
    private  String parkListName;
    /**
     * Serializing this object also serializes result, so MyAppResult must be Serializable, or
     * writing a non-null result throws NotSerializableException.
     */
    private MyAppResult result;
    /**
     * setParkIdList stores the caller's list reference without copying it. The list is serialized
     * with this object, so its implementation must be serializable, as ArrayList is.
     */
    private List<String> parkIdList;
    /**
     * Integer with no listed codes; any value, including null, is accepted.
     */
    private Integer monthlyState;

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

    public String getPlateColor() {
        return plateColor;
    }

    public void setPlateColor(String plateColor) {
        this.plateColor = plateColor;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Long getFeeCarMonthId() {
        return feeCarMonthId;
    }

    public void setFeeCarMonthId(Long feeCarMonthId) {
        this.feeCarMonthId = feeCarMonthId;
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

    public Integer getCarTime() {
        return carTime;
    }

    public void setCarTime(Integer carTime) {
        this.carTime = carTime;
    }

    public String getDayStartTime() {
        return dayStartTime;
    }

    public void setDayStartTime(String dayStartTime) {
        this.dayStartTime = dayStartTime;
    }

    public String getDayEndTime() {
        return dayEndTime;
    }

    public void setDayEndTime(String dayEndTime) {
        this.dayEndTime = dayEndTime;
    }

    public Float getAllPrice() {
        return allPrice;
    }

    public void setAllPrice(Float allPrice) {
        this.allPrice = allPrice;
    }

    public String getDayTimeShow() {
        return dayTimeShow;
    }

    public void setDayTimeShow(String dayTimeShow) {
        this.dayTimeShow = dayTimeShow;
    }

    public String getParkListName() {
        return parkListName;
    }

    public void setParkListName(String parkListName) {
        this.parkListName = parkListName;
    }

    public MyAppResult getResult() {
        return result;
    }

    public void setResult(MyAppResult result) {
        this.result = result;
    }

    public List<String> getParkIdList() {
        return parkIdList;
    }

    public void setParkIdList(List<String> parkIdList) {
        this.parkIdList = parkIdList;
    }

    public Integer getMonthlyState() {
        return monthlyState;
    }

    public void setMonthlyState(Integer monthlyState) {
        this.monthlyState = monthlyState;
    }
}
