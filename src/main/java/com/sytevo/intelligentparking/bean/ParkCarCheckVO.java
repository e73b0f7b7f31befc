/*
 * A check record. The caller sets the id, phone, plate number and image list, while the comment,
 * hphmSize and state arrive already filled and are read-only here. checkId has both a getter and a
 * setter. state and hphmSize are boxed, so absent values read as null.
 */
package com.sytevo.intelligentparking.bean;

import java.util.List;

public class ParkCarCheckVO {
    private String checkId;
    private String phone;
    private String plateNumber;
    private List<String> imagesList;
    private String comment;
    private Integer hphmSize;
    private Integer state;

    public String getCheckId() {
        return checkId;
    }

    public void setCheckId(String checkId) {
        this.checkId = checkId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setImagesList(List<String> imagesList) {
        this.imagesList = imagesList;
    }

    public String getComment() {
        return comment;
    }

    public Integer getHphmSize() {
        return hphmSize;
    }

    public Integer getState() {
        return state;
    }
}
