/*
 * Represents one booking record as a serializable mutable bean that pairs raw values with text
 * fields for display. The time fields and the charge are Longs, and each has a matching String
 * field ending in Str, as does appFlag. The class never converts between a raw field and its text
 * twin, so a caller that changes one must set the other itself. Every member besides the fields is
 * a plain accessor.
 */
package com.sytevo.intelligentparking.bean;

import java.io.Serializable;

/**
 * No explicit serialVersionUID is declared, so Java derives one from the class structure. Adding,
 * removing or retyping a field therefore changes that ID, and copies serialized under the old
 * shape no longer deserialize.
 */
public class SpkBookCarInfoVO implements Serializable {
    /**
     * No ordering rule is enforced between start and end, so end may be earlier than start, or
     * either may be left null.
     */
    private Long start; //开始时间
    private Long end;//结束时间
    private String parkNumber;
    private String plate; //车牌号
    private String areaId; //所属区域ID
    /**
     * The flag codes in the trailing comment are not enforced, so any Integer, or null, can be
     * stored.
     */
    private Integer flag; //支付标识(0:无需支付,1:actualPayment需要支付)
    private Long charge; //费用
    private String bookOrderId; //预约单号
    private Long bookOrderTime; //预约单时间
    private Long letInStartTime; //进场开始时间
    private Long letInEndTime; //进场结束时间
    private String memo; //备注
    private Integer cancelState; //取消状态

    private String parkName; //停车场名称
    /**
     * The appFlag and appFlagStr fields are set separately, so the label is not derived from the
     * code and can disagree with it if only one is updated.
     */
    private Integer appFlag; //操作类型1预订2取消，3进场开始，4正常结束

    public String getParkNumber() {
        return parkNumber;
    }

    public void setParkNumber(String parkNumber) {
        this.parkNumber = parkNumber;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public Long getStart() {
        return start;
    }

    public void setStart(Long start) {
        this.start = start;
    }

    public Long getEnd() {
        return end;
    }

    public void setEnd(Long end) {
        this.end = end;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public Integer getFlag() {
        return flag;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }

    public Long getCharge() {
        return charge;
    }

    public void setCharge(Long charge) {
        this.charge = charge;
    }

    public String getBookOrderId() {
        return bookOrderId;
    }

    public void setBookOrderId(String bookOrderId) {
        this.bookOrderId = bookOrderId;
    }

    public Long getBookOrderTime() {
        return bookOrderTime;
    }

    public void setBookOrderTime(Long bookOrderTime) {
        this.bookOrderTime = bookOrderTime;
    }

    public Long getLetInStartTime() {
        return letInStartTime;
    }

    public void setLetInStartTime(Long letInStartTime) {
        this.letInStartTime = letInStartTime;
    }

    public Long getLetInEndTime() {
        return letInEndTime;
    }

    public void setLetInEndTime(Long letInEndTime) {
        this.letInEndTime = letInEndTime;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public Integer getCancelState() {
        return cancelState;
    }

    public void setCancelState(Integer cancelState) {
        this.cancelState = cancelState;
    }

    /**
     * The Str fields from here on are plain Strings with no format fixed in this class. For
     * example, startStr is not computed from start, and the other text fields likewise do not
     * follow their Long counterparts.
     */
    private String startStr;

    private String endStr;

    private String bookOrderTimeStr;

    private String letInStartTimeStr;

    private String letInEndTimeStr;

    /**
     * The chargeStr field is held apart from charge, so any unit or decimal scaling shown in the
     * text comes from whoever sets it.
     */
    private String chargeStr;

    public String getStartStr() {
        return startStr;
    }

    public void setStartStr(String startStr) {
        this.startStr = startStr;
    }

    public String getEndStr() {
        return endStr;
    }

    public void setEndStr(String endStr) {
        this.endStr = endStr;
    }

    public String getBookOrderTimeStr() {
        return bookOrderTimeStr;
    }

    public void setBookOrderTimeStr(String bookOrderTimeStr) {
        this.bookOrderTimeStr = bookOrderTimeStr;
    }

    public String getLetInStartTimeStr() {
        return letInStartTimeStr;
    }

    public void setLetInStartTimeStr(String letInStartTimeStr) {
        this.letInStartTimeStr = letInStartTimeStr;
    }

    public String getLetInEndTimeStr() {
        return letInEndTimeStr;
    }

    public void setLetInEndTimeStr(String letInEndTimeStr) {
        this.letInEndTimeStr = letInEndTimeStr;
    }

    public String getChargeStr() {
        return chargeStr;
    }

    public void setChargeStr(String chargeStr) {
        this.chargeStr = chargeStr;
    }

    public Integer getAppFlag() {
        return appFlag;
    }

    public void setAppFlag(Integer appFlag) {
        this.appFlag = appFlag;
    }

    private String appFlagStr;

    public String getAppFlagStr() {
        return appFlagStr;
    }

    public void setAppFlagStr(String appFlagStr) {
        this.appFlagStr = appFlagStr;
    }

    public String getParkName() {
        return parkName;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }
}
