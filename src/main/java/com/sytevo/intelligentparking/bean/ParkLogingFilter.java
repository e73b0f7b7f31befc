/*
 * Set-only parameters for a record query. It holds hphm, isCarPark, isHistory, num, openid, start
 * and status as strings, a boolean isLocal, and a boxed recordId and time. isLocal defaults to
 * false, and recordId and time stay null until set; nothing here checks the string values.
 */
package com.sytevo.intelligentparking.bean;

public class ParkLogingFilter {
    private String hphm;
    private String isCarPark;
    private String isHistory;
    private String num;
    private String openid;
    private String start;
    private String status;
    private boolean isLocal;
    private Long recordId;
    private Long time;

    public void setHphm(String hphm) {
        this.hphm = hphm;
    }

    public void setIsCarPark(String isCarPark) {
        this.isCarPark = isCarPark;
    }

    public void setIsHistory(String isHistory) {
        this.isHistory = isHistory;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setIsLocal(boolean isLocal) {
        this.isLocal = isLocal;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public void setTime(Long time) {
        this.time = time;
    }
}
