/*
 * Carries the criteria of a booking query as a mutable bean whose fields are set and read through
 * paired accessors with no logic between them. Any field may be left null, since every field has a
 * reference type and nothing sets defaults.
 */
package com.sytevo.intelligentparking.bean;

public class SpkBookCarInfoFilter {
    private String parkNumber;
    private String plate; //车牌号
    private String areaId; //所属区域ID
    /**
     * Any Integer is accepted here, because the codes listed in the trailing comment are not
     * checked, so an unlisted value passes through unchanged.
     */
    private Integer flag; //支付标识(0:无需支付,1:actualPayment需要支付)3:支付失败
    private Long charge; //费用
    private String bookOrderId; //预约单号
    private Long bookOrderTime; //预约单时间
    /**
     * The letInStartTime and letInEndTime fields are independent Longs, and nothing here requires
     * the start to come before the end.
     */
    private Long letInStartTime; //进场开始时间
    private Long letInEndTime; //进场结束时间
    private String memo; //备注

    /**
     * Because cancelState is a nullable Integer, a filter can leave it null, which is distinct
     * from either listed code.
     */
    private Integer cancelState; //取消状态(0:未取消;1：已取消)
    private String num;//车辆信息等id
    /**
     * Unlike SpkBookCarInfoVO, where start is a Long, start here is a String, and this class does
     * not parse it.
     */
    private String  start;//时间

    private String openid; //微信openid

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

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
