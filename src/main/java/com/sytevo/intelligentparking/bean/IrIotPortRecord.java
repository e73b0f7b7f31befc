/*
 * Holds one reading from a named IoT port: agent id, port name, a key/value pair, a timestamp,
 * electricity and day strings, and the minimum, maximum and low/high threshold values as Floats.
 * It is a Parcelable, so writeToParcel and the Parcel constructor must list the fields in the same
 * order, and CREATOR connects Android's unparceling to that constructor.
 */
package com.sytevo.intelligentparking.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class IrIotPortRecord implements Parcelable {

    /**
     * Unlike LockCylinderVO and ApplicationVO, which parcel agentId as a String inherited from
     * BaseVO, this class keeps agentId as its own Long field and does not extend BaseVO.
     */
    private Long agentId;
    private String portName;
    private String key;
    private String value;
    private Long time;
    private String electricity; // 电量
    private String date; // 日
    /**
     * min, max and both thresholds are boxed and may be null; nothing here checks that min is at
     * most max or that lowThreshold is below highThreshold.
     */
    private Float min; // 强度最小值
    private Float max; // 强度最大值
    private Float lowThreshold;
    private Float highThreshold;

    public Long getAgentId() {
        return agentId;
    }

    public void setAgentId(Long agentId) {
        this.agentId = agentId;
    }

    public String getPortName() {
        return portName;
    }

    public void setPortName(String portName) {
        this.portName = portName;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public String getElectricity() {
        return electricity;
    }

    public void setElectricity(String electricity) {
        this.electricity = electricity;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Float getMin() {
        return min;
    }

    public void setMin(Float min) {
        this.min = min;
    }

    public Float getMax() {
        return max;
    }

    public void setMax(Float max) {
        this.max = max;
    }

    public Float getLowThreshold() {
        return lowThreshold;
    }

    public void setLowThreshold(Float lowThreshold) {
        this.lowThreshold = lowThreshold;
    }

    public Float getHighThreshold() {
        return highThreshold;
    }

    public void setHighThreshold(Float highThreshold) {
        this.highThreshold = highThreshold;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Every boxed field goes through writeValue so that null survives, and strings use
     * writeString. A new field has to be added at the same position both here and in the Parcel
     * constructor, or later fields are read out of place.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.agentId);
        dest.writeString(this.portName);
        dest.writeString(this.key);
        dest.writeString(this.value);
        dest.writeValue(this.time);
        dest.writeString(this.electricity);
        dest.writeString(this.date);
        dest.writeValue(this.min);
        dest.writeValue(this.max);
        dest.writeValue(this.lowThreshold);
        dest.writeValue(this.highThreshold);
    }

    /**
     * Leaves every field null.
     */
    public IrIotPortRecord() {
    }

    /**
     * Reads back in writeToParcel's order, and each readValue cast must match the type written;
     * for example, min is written as a Float and read with a Float cast.
     */
    protected IrIotPortRecord(Parcel in) {
        this.agentId = (Long) in.readValue(Long.class.getClassLoader());
        this.portName = in.readString();
        this.key = in.readString();
        this.value = in.readString();
        this.time = (Long) in.readValue(Long.class.getClassLoader());
        this.electricity = in.readString();
        this.date = in.readString();
        this.min = (Float) in.readValue(Float.class.getClassLoader());
        this.max = (Float) in.readValue(Float.class.getClassLoader());
        this.lowThreshold = (Float) in.readValue(Float.class.getClassLoader());
        this.highThreshold = (Float) in.readValue(Float.class.getClassLoader());
    }

    public static final Creator<IrIotPortRecord> CREATOR = new Creator<IrIotPortRecord>() {
        @Override
        public IrIotPortRecord createFromParcel(Parcel source) {
            return new IrIotPortRecord(source);
        }

        @Override
        public IrIotPortRecord[] newArray(int size) {
            return new IrIotPortRecord[size];
        }
    };
}
