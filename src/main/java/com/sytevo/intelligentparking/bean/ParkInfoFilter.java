/*
 * Query values for a map area: a bounding box given as minimum and maximum longitude and latitude
 * strings, an integer scale, an optional park id, and a boxed type and park mode. Every field is
 * set-only. type and parkMode stay null unless set, while scale defaults to 0.
 */
package com.sytevo.intelligentparking.bean;

public class ParkInfoFilter {
    private String minLongitude;
    private String minLatitude;
    private String maxLongitude;
    private String maxLatitude;
    private int scale;
    private String parkId;
    private Integer type;
    private Integer parkMode;

    public void setMinLongitude(String minLongitude) {
        this.minLongitude = minLongitude;
    }

    public void setMinLatitude(String minLatitude) {
        this.minLatitude = minLatitude;
    }

    public void setMaxLongitude(String maxLongitude) {
        this.maxLongitude = maxLongitude;
    }

    public void setMaxLatitude(String maxLatitude) {
        this.maxLatitude = maxLatitude;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setParkMode(Integer parkMode) {
        this.parkMode = parkMode;
    }
}
