/*
 * Holds hphm and phone as set-only strings, plus a remaining amount and its money text, both
 * readable.
 */
package com.sytevo.intelligentparking.bean;

public class SpkhphmPrepaymentVO {
    private String hphm;
    private String phone;
    private Long remainMoney;
    private String moneyStr;

    public void setHphm(String hphm) {
        this.hphm = hphm;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Long getRemainMoney() {
        return remainMoney;
    }

    /**
     * Takes a primitive long, so after any call the boxed field is non-null; before that,
     * getRemainMoney may return null.
     */
    public void setRemainMoney(long remainMoney) {
        this.remainMoney = remainMoney;
    }

    public String getMoneyStr() {
        return moneyStr;
    }
}
