/*
 * A serializable vehicle summary made of hphm, hpys, a WeChat id, the check state and its text,
 * money text and a time. It also carries three nested lists: park records, consumption entries and
 * recharge entries. Only hphm, hpys, the WeChat id and the money text can be set; everything else,
 * including the lists, is read-only here.
 */
package com.sytevo.intelligentparking.bean;

import java.io.Serializable;
import java.util.List;

public class ParkCarVO implements Serializable {
    private String hphm;
    private String hpys;
    private String weChatId;
    /**
     * Defaults to an empty string, so a freshly constructed object reports an empty state rather
     * than null.
     */
    private String checkState = "";
    private String checkStateStr;
    private String moneyStr;
    /**
     * A boxed Long that may be null; unboxing it without a check throws a NullPointerException.
     */
    private Long time;
    private List<ParkLogingVO> parkRecordList;
    private List<SpkhphmConsumptionVO> spkhphmConsumptionList;
    private List<SpkhphmReChargeVO> spkhphmReChargeList;

    public String getHphm() {
        return hphm;
    }

    public void setHphm(String hphm) {
        this.hphm = hphm;
    }

    public void setHpys(String hpys) {
        this.hpys = hpys;
    }

    public String getWeChatId() {
        return weChatId;
    }

    public void setWeChatId(String weChatId) {
        this.weChatId = weChatId;
    }

    public String getCheckState() {
        return checkState;
    }

    public String getCheckStateStr() {
        return checkStateStr;
    }

    public String getMoneyStr() {
        return moneyStr;
    }

    public void setMoneyStr(String moneyStr) {
        this.moneyStr = moneyStr;
    }

    public Long getTime() {
        return time;
    }

    public List<ParkLogingVO> getParkRecordList() {
        return parkRecordList;
    }

    public List<SpkhphmConsumptionVO> getSpkhphmConsumptionList() {
        return spkhphmConsumptionList;
    }

    public List<SpkhphmReChargeVO> getSpkhphmReChargeList() {
        return spkhphmReChargeList;
    }
}
