/*
 * Plain data holder for one air-conditioning device: socket and device index, the open and close
 * command codes, mode, set and return-air temperatures, work status and a string-to-string key
 * map. Its getters and setters store values as given, and clone relies on the superclass copy.
 */
package com.sytevo.intelligentparking.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * 空调设备对象
 */
public class AirConditioner extends BaseVO implements Cloneable {
    private Integer slot;  //插座
    private Integer devIndex;  //设备索引
    private Integer openOperate; //开指令
    private Integer closeOperate;// 关指令
    private Integer model; // 模式
    /**
     * Both temperatures are kept as strings, so no unit or range is checked here.
     */
    private String setTemperature; //设置温度
    private String backTemperature; // 回风温度
    private Integer workStatus;  // 工作状态 1--开  0--关
    /**
     * Starts as an empty map, so getKeyIndexMap returns a usable map until setKeyIndexMap replaces
     * it. The setter stores the caller's map itself rather than a copy, so later changes by the
     * caller show through here.
     */
    private Map<String, String> keyIndexMap  = new HashMap<>();

    public Integer getSlot() {
        return slot;
    }

    public void setSlot(Integer slot) {
        this.slot = slot;
    }

    public Integer getDevIndex() {
        return devIndex;
    }

    public void setDevIndex(Integer index) {
        this.devIndex = index;
    }

    public Integer getOpenOperate() {
        return openOperate;
    }

    public void setOpenOperate(Integer openOperate) {
        this.openOperate = openOperate;
    }

    public Integer getCloseOperate() {
        return closeOperate;
    }

    public void setCloseOperate(Integer closeOperate) {
        this.closeOperate = closeOperate;
    }

    public Integer getModel() {
        return model;
    }

    public void setModel(Integer model) {
        this.model = model;
    }

    public String getSetTemperature() {
        return setTemperature;
    }

    public void setSetTemperature(String temperature) {
        this.setTemperature = temperature;
    }

    public String getBackTemperature() {
        return backTemperature;
    }

    public void setBackTemperature(String backTemperature) {
        this.backTemperature = backTemperature;
    }

    public Integer getWorkStatus() {
        return workStatus;
    }

    public void setWorkStatus(Integer status) {
        this.workStatus = status;
    }

    public Map<String, String> getKeyIndexMap() {
        return keyIndexMap;
    }

    public void setKeyIndexMap(Map<String, String> keyIndexMap) {
        this.keyIndexMap = keyIndexMap;
    }

    /**
     * Nothing here copies keyIndexMap, so unless the superclass clone does, the copy and the
     * original share one map.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return (AirConditioner) super.clone();
    }

}
