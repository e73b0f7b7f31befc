/*
 * Holds four set-only strings: hphm, openid, start and num. Nothing here reads them back or checks
 * their format.
 */
package com.sytevo.intelligentparking.bean;

public class SpkhphmConsumptionFilter {
    private String hphm;
    private String openid;
    private String start;
    private String num;

    public void setHphm(String hphm) {
        this.hphm = hphm;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
