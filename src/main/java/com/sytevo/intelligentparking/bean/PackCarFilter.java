/*
 * Filter values for vehicle queries: hphm and weChatId each have an exact field and a separate
 * Like field, alongside hpys and a time value.
 */
package com.sytevo.intelligentparking.bean;

public class PackCarFilter {
    /**
     * The Like and exact fields are independent; nothing here stops both being set or both being
     * null, so callers decide which to fill.
     */
    private String hphmLike;
    private String weChatIdLike;
    private Long time;
    private String hpys;
    private String hphm;
    private String weChatId;

    public String getHpys() {
        return hpys;
    }

    public void setHpys(String hpys) {
        this.hpys = hpys;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public String getHphmLike() {
        return hphmLike;
    }

    public void setHphmLike(String hphmLike) {
        this.hphmLike = hphmLike;
    }

    public String getWeChatIdLike() {
        return weChatIdLike;
    }

    public void setWeChatIdLike(String weChatIdLike) {
        this.weChatIdLike = weChatIdLike;
    }

    public String getWeChatId() {
        return weChatId;
    }

    public void setWeChatId(String weChatId) {
        this.weChatId = weChatId;
    }

    public String getHphm() {
        return hphm;
    }

    public void setHphm(String hphm) {
        this.hphm = hphm;
    }
}
