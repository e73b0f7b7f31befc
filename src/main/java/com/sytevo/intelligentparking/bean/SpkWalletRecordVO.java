/*
 * A read-only record line made of a title, time text and money text, all preformatted strings.
 */
package com.sytevo.intelligentparking.bean;

public class SpkWalletRecordVO {
    private String showTitle;
    private String timeStr;
    private String moneyStr;

    public String getShowTitle() {
        return showTitle;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public String getMoneyStr() {
        return moneyStr;
    }
}
