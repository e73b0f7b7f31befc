/*
 * Pairs a recharge entry's raw amounts and time with display text and a title, all as independent
 * fields behind plain accessors.
 */
package com.sytevo.intelligentparking.bean;

public class SpkhphmReChargeVO {
    private String hphm;
    private Long money;
    /**
     * The giftAmount field is held apart from money, and no sum of the two is computed or stored
     * here, so any total must be worked out by the caller.
     */
    private Long giftAmount;
    private Long createTime;

    /**
     * The moneyStr and timeStr fields are set independently of money and createTime, so one can
     * change without the other.
     */
    private String moneyStr;

    private String timeStr;

    private String showTitle; //显示标题

    public String getHphm() {
        return hphm;
    }

    public void setHphm(String hphm) {
        this.hphm = hphm;
    }

    public Long getMoney() {
        return money;
    }

    public void setMoney(Long money) {
        this.money = money;
    }

    public Long getGiftAmount() {
        return giftAmount;
    }

    public void setGiftAmount(Long giftAmount) {
        this.giftAmount = giftAmount;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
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
