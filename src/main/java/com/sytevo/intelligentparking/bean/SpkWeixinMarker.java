/*
 * Describes one park as a map marker. It holds the id, name, address, park code, icon file name
 * and coordinates as strings, plus berth counts, park mode, strategy id, type and distance. The
 * pay strategy text, both berth counts and the distance can be rewritten after loading; the rest
 * is read-only.
 */
package com.sytevo.intelligentparking.bean;

public class SpkWeixinMarker {
    private String id;
    private String parkName;
    private String address;
    /**
     * Latitude and longitude are kept as strings, so any numeric use must parse them first.
     */
    private String latitude;
    private String longitude;
    private String payStrategyDetail;
    private String fileIconName;
    private String parkCode;
    private Integer lotIdleNumber;
    private Integer lotNumber;
    private Integer parkMode;
    /**
     * A primitive int, so a missing strategy reads 0, whereas the boxed counts, mode and type read
     * null.
     */
    private int strategyId;
    private Integer type;
    private Float distance;

    public String getId() {
        return id;
    }

    public String getParkName() {
        return parkName;
    }

    public String getAddress() {
        return address;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getPayStrategyDetail() {
        return payStrategyDetail;
    }

    public void setPayStrategyDetail(String payStrategyDetail) {
        this.payStrategyDetail = payStrategyDetail;
    }

    public String getFileIconName() {
        return fileIconName;
    }

    public String getParkCode() {
        return parkCode;
    }

    public Integer getLotIdleNumber() {
        return lotIdleNumber;
    }

    public void setLotIdleNumber(Integer lotIdleNumber) {
        this.lotIdleNumber = lotIdleNumber;
    }

    public Integer getLotNumber() {
        return lotNumber;
    }

    public void setLotNumber(Integer lotNumber) {
        this.lotNumber = lotNumber;
    }

    public Integer getParkMode() {
        return parkMode;
    }

    public int getStrategyId() {
        return strategyId;
    }

    public Integer getType() {
        return type;
    }

    public Float getDistance() {
        return distance;
    }

    /**
     * Takes a primitive float and autoboxes it. Once this is called, getDistance is non-null;
     * before that it returns null.
     */
    public void setDistance(float distance) {
        this.distance = distance;
    }
}
