/*
 * Holds a set of integer and string values under the ssdxIot prefix, and lets them travel through
 * Android Parcels. writeToParcel writes the inherited agentId first and then every own field in
 * declaration order. The protected Parcel constructor reads them back in exactly that order, and
 * CREATOR calls that constructor. The order is the wire format: moving a field on one side only
 * shifts every later value. For example, reading ssdxIotDescr before ssdxIotIndx would hand a
 * String to the Integer cast and throw ClassCastException.
 */
package com.sytevo.intelligentparking.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PortVO extends BaseVO implements Parcelable {


    private Integer ssdxIotIndx;
    private String ssdxIotDescr;
    private String ssdxIotName;
    private Integer ssdxIotKey;
    private String ssdxIotKeyParse;
    private String ssdxIotVal;
    private Integer ssdxIotTrap;
    private Integer ssdxIotAlmSta;
    private String ssdxIotAlmThrHigh;
    private String ssdxIotAlmThrLow;


    public Integer getSsdxIotIndx() {
        return ssdxIotIndx;
    }

    public void setSsdxIotIndx(Integer ssdxIotIndx) {
        this.ssdxIotIndx = ssdxIotIndx;
    }

    public String getSsdxIotDescr() {
        return ssdxIotDescr;
    }

    public void setSsdxIotDescr(String ssdxIotDescr) {
        this.ssdxIotDescr = ssdxIotDescr;
    }

    public String getSsdxIotName() {
        return ssdxIotName;
    }

    public void setSsdxIotName(String ssdxIotName) {
        this.ssdxIotName = ssdxIotName;
    }

    public Integer getSsdxIotKey() {
        return ssdxIotKey;
    }

    public void setSsdxIotKey(Integer ssdxIotKey) {
        this.ssdxIotKey = ssdxIotKey;
    }

    public String getSsdxIotKeyParse() {
        return ssdxIotKeyParse;
    }

    public void setSsdxIotKeyParse(String ssdxIotKeyParse) {
        this.ssdxIotKeyParse = ssdxIotKeyParse;
    }

    public String getSsdxIotVal() {
        return ssdxIotVal;
    }

    public void setSsdxIotVal(String ssdxIotVal) {
        this.ssdxIotVal = ssdxIotVal;
    }

    public Integer getSsdxIotTrap() {
        return ssdxIotTrap;
    }

    public void setSsdxIotTrap(Integer ssdxIotTrap) {
        this.ssdxIotTrap = ssdxIotTrap;
    }

    public Integer getSsdxIotAlmSta() {
        return ssdxIotAlmSta;
    }

    public void setSsdxIotAlmSta(Integer ssdxIotAlmSta) {
        this.ssdxIotAlmSta = ssdxIotAlmSta;
    }

    public String getSsdxIotAlmThrHigh() {
        return ssdxIotAlmThrHigh;
    }

    public void setSsdxIotAlmThrHigh(String ssdxIotAlmThrHigh) {
        this.ssdxIotAlmThrHigh = ssdxIotAlmThrHigh;
    }

    public String getSsdxIotAlmThrLow() {
        return ssdxIotAlmThrLow;
    }

    public void setSsdxIotAlmThrLow(String ssdxIotAlmThrLow) {
        this.ssdxIotAlmThrLow = ssdxIotAlmThrLow;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors, which matches
        // writeToParcel writing only strings and integer values.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records a type tag before each value, so a null agentId or null Integer field
        // survives the round trip and reads back as null.
        dest.writeValue(super.getAgentId());
        dest.writeValue(this.ssdxIotIndx);
        // writeString also accepts null, and readString returns it as null on the other side.
        dest.writeString(this.ssdxIotDescr);
        dest.writeString(this.ssdxIotName);
        dest.writeValue(this.ssdxIotKey);
        dest.writeString(this.ssdxIotKeyParse);
        dest.writeString(this.ssdxIotVal);
        dest.writeValue(this.ssdxIotTrap);
        dest.writeValue(this.ssdxIotAlmSta);
        dest.writeString(this.ssdxIotAlmThrHigh);
        dest.writeString(this.ssdxIotAlmThrLow);
    }

    /**
     * Declared explicitly because adding the Parcel constructor removes Java's implicit
     * no-argument one.
     */
    public PortVO() {
    }

    protected PortVO(Parcel in) {
        // The cast assumes the first written value was a String or null; any other type here fails
        // with ClassCastException.
        super.setAgentId((String) in.readValue(String.class.getClassLoader()));
        this.ssdxIotIndx = (Integer) in.readValue(Integer.class.getClassLoader());
        this.ssdxIotDescr = in.readString();
        this.ssdxIotName = in.readString();
        this.ssdxIotKey = (Integer) in.readValue(Integer.class.getClassLoader());
        this.ssdxIotKeyParse = in.readString();
        this.ssdxIotVal = in.readString();
        this.ssdxIotTrap = (Integer) in.readValue(Integer.class.getClassLoader());
        this.ssdxIotAlmSta = (Integer) in.readValue(Integer.class.getClassLoader());
        this.ssdxIotAlmThrHigh = in.readString();
        this.ssdxIotAlmThrLow = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR to rebuild PortVO objects, so it must stay
     * public static final with that name. newArray returns an array of nulls for the framework to
     * fill.
     */
    public static final Parcelable.Creator<PortVO> CREATOR = new Parcelable.Creator<PortVO>() {
        @Override
        public PortVO createFromParcel(Parcel source) {
            return new PortVO(source);
        }

        @Override
        public PortVO[] newArray(int size) {
            return new PortVO[size];
        }
    };
}
