/*
 * Holds a title and preformatted time text, both read-only.
 */
package com.sytevo.intelligentparking.bean;

public class SpkGovernmentNoticeVO {
    private String title;
    private String timeStr;

    public String getTitle() {
        return title;
    }

    public String getTimeStr() {
        return timeStr;
    }
}
