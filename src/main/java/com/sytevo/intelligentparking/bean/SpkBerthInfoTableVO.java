/*
 * Holds one parking berth's data as a plain mutable record. Each private field is read and written
 * only through its own getter and setter pair. There is no constructor logic, no validation and no
 * derived value. Callers fill the object field by field and read it back, and no setter touches
 * any field other than its own.
 */
package com.sytevo.intelligentparking.bean;

/**
 * There is only the implicit no-argument constructor, so a new instance starts with every field
 * null until its setter is called.
 */
public class SpkBerthInfoTableVO {
    private String  berthId; //车位编号
    private String lotId; //所属停车场ID
    private String address; //地址
    private String berthType; //车位类型
    private String network; //通讯方式
    /**
     * The state and status fields are separate Integers with no link between them in code, so
     * setting one leaves the other unchanged.
     */
    private Integer state; //车位当前占用状态
    private Integer sleep; //车位锁休眠时间
    private Integer heartBeat; //车位锁心跳时间
    private Integer battery; //锁电压值
    /**
     * The value is stored as a Long with no unit fixed here, and nothing in this class converts it
     * to a date.
     */
    private Long createTime; //创建时间
    private String comment; //描述
    private String parkName; //所属车场
    private String maintainer; //维护人
    private Integer status; //设备状态
    private Integer lotMode; //车场模式
    private String changeId;//变更ID
    /**
     * The bid field is a Long while changeId is a String, and the class keeps no relation between
     * the two values.
     */
    private Long bid;//绑定ID

    public String getBerthId() {
        return berthId;
    }

    /**
     * Each setter stores its argument as given, including null or an empty string, with no
     * trimming or checks; each getter returns that same reference.
     */
    public void setBerthId(String berthId) {
        this.berthId = berthId;
    }

    public String getLotId() {
        return lotId;
    }

    public void setLotId(String lotId) {
        this.lotId = lotId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBerthType() {
        return berthType;
    }

    public void setBerthType(String berthType) {
        this.berthType = berthType;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public Integer getSleep() {
        return sleep;
    }

    public void setSleep(Integer sleep) {
        this.sleep = sleep;
    }

    public Integer getHeartBeat() {
        return heartBeat;
    }

    public void setHeartBeat(Integer heartBeat) {
        this.heartBeat = heartBeat;
    }

    public Integer getBattery() {
        return battery;
    }

    public void setBattery(Integer battery) {
        this.battery = battery;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getParkName() {
        return parkName;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    public String getMaintainer() {
        return maintainer;
    }

    public void setMaintainer(String maintainer) {
        this.maintainer = maintainer;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getLotMode() {
        return lotMode;
    }

    public void setLotMode(Integer lotMode) {
        this.lotMode = lotMode;
    }

    public String getChangeId() {
        return changeId;
    }

    public void setChangeId(String changeId) {
        this.changeId = changeId;
    }

    public Long getBid() {
        return bid;
    }

    public void setBid(Long bid) {
        this.bid = bid;
    }
}
