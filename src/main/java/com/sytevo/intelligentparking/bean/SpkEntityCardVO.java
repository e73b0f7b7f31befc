/*
 * A read-only card record: number, balance, quota, state, and activation and creation times. Only
 * validityPeriod is boxed, so it alone can be null; the long and int fields read 0 when unset.
 */
package com.sytevo.intelligentparking.bean;

public class SpkEntityCardVO {
    private String cardNo;
    private long balance;
    private long quota;
    private int state;
    private Integer validityPeriod;
    private long activeTime;
    private long createTime;

    public String getCardNo() {
        return cardNo;
    }

    public long getBalance() {
        return balance;
    }

    public long getQuota() {
        return quota;
    }

    public int getState() {
        return state;
    }

    public Integer getValidityPeriod() {
        return validityPeriod;
    }

    public long getActiveTime() {
        return activeTime;
    }

    public long getCreateTime() {
        return createTime;
    }
}
