/*
 * Carries one parking record's figures as a Serializable bean: amounts, times, plate data, coupon
 * numbers and flags, each reached through a getter and setter with no logic between them. Several
 * amounts and times are kept twice, once as a number and once as a preformatted string. The two
 * forms are set independently, so a caller that changes a number must also refresh its string.
 * Primitive fields start at zero or false, while the Long and Integer fields start null, so a
 * caller can tell an unset amount from a zero one.
 */
package com.sytevo.intelligentparking.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ParkLogingVO implements Serializable {
     private String id;
//    上一条停车记录Id
    private String recordId;
//    停车场名称
    private String parkName;
//    停车场id
    private String lotId;
//    车牌号
    private String hphm;
    private String color;
    /**
     * Integer rather than int, so it stays null until set; unboxing it before a setter has run
     * throws NullPointerException.
     */
    private Integer photo;
//    已支付金额（单位分）
    private int charge;
//    实收金额（单位分）
    private int receivable;
//    剩余应收金额（单位分）
    private int unpaid;
//    总应收金额（单位分）
    private int totalUnpaid;
    /**
     * Has a string twin, exceededStr, that nothing here derives from it; setting one leaves the
     * other unchanged.
     */
    private int exceeded;
    private String tag;
    private String payType;
    /**
     * The explicit 0 equals the default an int field gets anyway. The accessors keep the is-prefix
     * (getIsChuangtai), so bean introspection sees the property as isChuangtai.
     */
    private int isChuangtai =0;
//    重新计费标签（1重新计费 0否）
    private int reChargeAmount;
//    重新计费价格
    private Long realCharge;
//    折扣金额
    private Long discountCharge;
//    优惠券金额
    private Long couponCharge;
//    徽卡金额
    private Long entityCardMoney;
//    信用金额
    private Long creditPayment;
    /**
     * The three times are primitive longs that start at 0, so an unset time reads as 0 rather than
     * null; their ...Str fields are separate strings the caller fills.
     */
    private long parkTime;
    private long arriveTime;
    private long driveTime;
    /**
     * Preformatted text for receivable; no code here converts between the two, so both must be set
     * for them to agree.
     */
    private String receivableStr;
    private String unpaidStr;
    private String exceededStr;
    private String parkTimeStr;
    private String arriveTimeStr;
    private String driveTimeStr;
    /**
     * Starts as an empty ArrayList, so a fresh object never returns null from getCouponNoList. The
     * getter hands out this same list, so adding to the result changes this object, and
     * setCouponNoList can replace it with null.
     */
    private List<String> couponNoList = new ArrayList<String>();
//    免单标识（false 否  true 是）
    private boolean isFree;
    private String phone;
    /**
     * Separate from discountRate and discountCharge; nothing here keeps the flag, the float rate
     * and the Long amount consistent with each other.
     */
    private boolean discount;
    /**
     * A float, so a rate like 0.85 is held only to float precision.
     */
    private float discountRate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getParkName() {
        return parkName;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }
    public String getLotId() {
        return lotId;
    }

    public void setLotId(String lotId) {
        this.lotId = lotId;
    }

    public String getHphm() {
        return hphm;
    }

    public void setHphm(String hphm) {
        this.hphm = hphm;
    }

    public int getCharge() {
        return charge;
    }

    public void setCharge(int charge) {
        this.charge = charge;
    }

    public int getReceivable() {
        return receivable;
    }

    public void setReceivable(int receivable) {
        this.receivable = receivable;
    }

    public int getUnpaid() {
        return unpaid;
    }

    public void setUnpaid(int unpaid) {
        this.unpaid = unpaid;
    }

    public int getExceeded() {
        return exceeded;
    }

    public void setExceeded(int exceeded) {
        this.exceeded = exceeded;
    }

    public long getParkTime() {
        return parkTime;
    }

    public void setParkTime(long parkTime) {
        this.parkTime = parkTime;
    }

    public long getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(long arriveTime) {
        this.arriveTime = arriveTime;
    }

    public long getDriveTime() {
        return driveTime;
    }

    public void setDriveTime(long driveTime) {
        this.driveTime = driveTime;
    }

    public String getReceivableStr() {
        return receivableStr;
    }

    public void setReceivableStr(String receivableStr) {
        this.receivableStr = receivableStr;
    }

    public String getUnpaidStr() {
        return unpaidStr;
    }

    public void setUnpaidStr(String unpaidStr) {
        this.unpaidStr = unpaidStr;
    }

    public String getExceededStr() {
        return exceededStr;
    }

    public void setExceededStr(String exceededStr) {
        this.exceededStr = exceededStr;
    }

    public String getParkTimeStr() {
        return parkTimeStr;
    }

    public void setParkTimeStr(String parkTimeStr) {
        this.parkTimeStr = parkTimeStr;
    }

    public String getArriveTimeStr() {
        return arriveTimeStr;
    }

    public void setArriveTimeStr(String arriveTimeStr) {
        this.arriveTimeStr = arriveTimeStr;
    }

    public String getDriveTimeStr() {
        return driveTimeStr;
    }

    public void setDriveTimeStr(String driveTimeStr) {
        this.driveTimeStr = driveTimeStr;
    }

    public boolean isFree() {
        return isFree;
    }

    /**
     * The assignment needs no this. prefix because the parameter is named free, not isFree.
     */
    public void setFree(boolean free) {
        isFree = free;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public List<String> getCouponNoList() {
        return couponNoList;
    }

    public void setCouponNoList(List<String> couponNoList) {
        this.couponNoList = couponNoList;
    }

    public boolean isDiscount() {
        return discount;
    }

    public void setDiscount(boolean discount) {
        this.discount = discount;
    }

    public float getDiscountRate() {
        return discountRate;
    }

    public void setDiscountRate(float discountRate) {
        this.discountRate = discountRate;
    }

    public int getTotalUnpaid() {
        return totalUnpaid;
    }

    public void setTotalUnpaid(int totalUnpaid) {
        this.totalUnpaid = totalUnpaid;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public int getIsChuangtai() {
        return isChuangtai;
    }

    public void setIsChuangtai(int isChuangtai) {
        this.isChuangtai = isChuangtai;
    }

    public int getReChargeAmount() {
        return reChargeAmount;
    }

    public void setReChargeAmount(int reChargeAmount) {
        this.reChargeAmount = reChargeAmount;
    }

    public Long getRealCharge() {
        return realCharge;
    }

    public void setRealCharge(Long realCharge) {
        this.realCharge = realCharge;
    }

    public Long getDiscountCharge() {
        return discountCharge;
    }

    public void setDiscountCharge(Long discountCharge) {
        this.discountCharge = discountCharge;
    }

    public Long getCouponCharge() {
        return couponCharge;
    }

    public void setCouponCharge(Long couponCharge) {
        this.couponCharge = couponCharge;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public Integer getPhoto() {
        return photo;
    }

    public void setPhoto(Integer photo) {
        this.photo = photo;
    }

    public Long getCreditPayment() {
        return creditPayment;
    }

    public void setCreditPayment(Long creditPayment) {
        this.creditPayment = creditPayment;
    }

    public Long getEntityCardMoney() {
        return entityCardMoney;
    }

    public void setEntityCardMoney(Long entityCardMoney) {
        this.entityCardMoney = entityCardMoney;
    }
}
