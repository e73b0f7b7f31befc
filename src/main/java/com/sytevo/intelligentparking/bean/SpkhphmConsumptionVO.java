/*
 * Pairs a consumption entry's raw amount and duration with display text and a title, all as
 * independent fields behind plain accessors.
 */
package com.sytevo.intelligentparking.bean;

public class SpkhphmConsumptionVO {
    /**
     * The hphm value is stored as given, with no format check.
     */
    private String hphm;
    private String lotId;
    private Long recordId;
    /**
     * The money and useTime fields are Longs with no unit fixed here. Because moneyStr and timeStr
     * are not derived from them, updating a number leaves its text stale until that text's setter
     * is also called.
     */
    private Long money;
    private Long useTime;

    private String moneyStr;

    private String timeStr;

    private String showTitle; //显示标题

    public String getHphm() {
        return hphm;
    }

    public void setHphm(String hphm) {
        this.hphm = hphm;
    }

    public String getLotId() {
        return lotId;
    }

    public void setLotId(String lotId) {
        this.lotId = lotId;
    }

    public Long getRecordId() {
        return recordId;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public Long getMoney() {
        return money;
    }

    public void setMoney(Long money) {
        this.money = money;
    }

    public Long getUseTime() {
        return useTime;
    }

    public void setUseTime(Long useTime) {
        this.useTime = useTime;
    }

    public String getMoneyStr() {
        return moneyStr;
    }

    public void setMoneyStr(String moneyStr) {
        this.moneyStr = moneyStr;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }
}
