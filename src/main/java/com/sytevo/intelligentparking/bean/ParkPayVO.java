/*
 * Holds payment fields and a few query fields as a bean with no behavior. Several fields are
 * public and also have getters and setters, so code may read or write them either way; both paths
 * reach the same field. Most numeric values are wrapper types that start null. Three of them,
 * payTime, payAmount and payState, have a separate string form that nothing here keeps in step.
 */
package com.sytevo.intelligentparking.bean;

public class ParkPayVO {
    /**
     * from and to are Integer, so they are null until set, and callers that unbox them must check
     * first.
     */
    private Integer from ;
    private Integer  to ;
    private String order ;
    private String  orderBy  ;
    /**
     * Public, yet also exposed through getParkRecordId and setParkRecordId. Direct field writes
     * bypass the setter, so any logic later placed in a setter would not run for them.
     */
    public String parkRecordId;
    private String appOpenId;
    public String payOrder ;
    public Long payTime ;
    private String phone;
    public String hphm;
    private String payTimeStr;
    /**
     * Public Integer; payAmountStr is plain text set separately and is never computed from this
     * value.
     */
    public Integer payAmount;
    private String payAmountStr;
    public Long arriveTime ;
    private String start;
    // 0:未支付,1 支付成功 2支付失败
    public Integer payState ;
    //0 未发送 1 已发送
    public Integer payMsgState;

    public Long payOverTime ;

    private String payStateStr ;
    /**
     * Declared apart from setPayState, which sits lower down with the other accessors.
     */
    public Integer getPayState() {
        return payState;
    }

    /**
     * start and num are Strings rather than numbers, so any arithmetic on them needs parsing
     * first.
     */
    private String num ;
    private String parkName ;
    private String lotId ;

    public String getAppOpenId() {
        return appOpenId;
    }

    public void setAppOpenId(String appOpenId) {
        this.appOpenId = appOpenId;
    }

    public String getHphm() {
        return hphm;
    }

    public void setHphm(String hphm) {
        this.hphm = hphm;
    }

    public String getParkRecordId() {
        return parkRecordId;
    }

    public void setParkRecordId(String parkRecordId) {
        this.parkRecordId = parkRecordId;
    }

    public void setPayState(Integer payState) {
        this.payState = payState;
    }

    public String getPayOrder() {
        return payOrder;
    }

    public void setPayOrder(String payOrder) {
        this.payOrder = payOrder;
    }

    public Long getPayTime() {
        return payTime;
    }

    public void setPayTime(Long payTime) {
        this.payTime = payTime;
    }

    public Integer getPayMsgState() {
        return payMsgState;
    }

    public void setPayMsgState(Integer payMsgState) {
        this.payMsgState = payMsgState;
    }

    public Long getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(Long arriveTime) {
        this.arriveTime = arriveTime;
    }

    public Long getPayOverTime() {
        return payOverTime;
    }

    public void setPayOverTime(Long payOverTime) {
        this.payOverTime = payOverTime;
    }

    public Integer getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(Integer payAmount) {
        this.payAmount = payAmount;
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

    public String getPayTimeStr() {
        return payTimeStr;
    }

    public void setPayTimeStr(String payTimeStr) {
        this.payTimeStr = payTimeStr;
    }
    public String getParkName() {
        return parkName;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }
    public String getLotId() {
        return lotId;
    }

    public void setLotId(String lotId) {
        this.lotId = lotId;
    }

    public String getPayAmountStr() {
        return payAmountStr;
    }

    public void setPayAmountStr(String payAmountStr) {
        this.payAmountStr = payAmountStr;
    }
    public String getPayStateStr() {
        return payStateStr;
    }

    public void setPayStateStr(String payStateStr) {
        this.payStateStr = payStateStr;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Integer getFrom() {
        return from;
    }

    public void setFrom(Integer from) {
        this.from = from;
    }

    public Integer getTo() {
        return to;
    }

    public void setTo(Integer to) {
        this.to = to;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }
}
