/*
 * Holds start and num as strings; both are set-only, with no getters.
 */
package com.sytevo.intelligentparking.bean;

public class SpkAnnouncementFilter {
    private String start;
    private String num;

    public void setStart(String start) {
        this.start = start;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
