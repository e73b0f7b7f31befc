/*
 * Set-only query values: a wallet id, start and num as strings, and an int type that stays 0
 * unless set.
 */
package com.sytevo.intelligentparking.bean;

public class SpkWalletRecordFilter {
    private String walletId;
    private String start;
    private String num;
    private int type;

    public void setWalletId(String walletId) {
        this.walletId = walletId;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setType(int type) {
        this.type = type;
    }
}
