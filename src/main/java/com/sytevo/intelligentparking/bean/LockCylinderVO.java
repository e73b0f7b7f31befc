/*
 * Holds one lock cylinder with its agent name, position index, lock id, serial, description, key
 * code and key description. It is the element type of ApplicationVO's lock list, so its parcel
 * code runs once per list element there. Setters of its Bindable properties notify data-binding
 * listeners, and writeToParcel and the Parcel constructor keep the same field order.
 */
package com.sytevo.intelligentparking.bean;

import android.databinding.Bindable;
import android.os.Parcel;
import android.os.Parcelable;

public class LockCylinderVO extends BaseVO implements Parcelable {
    private String agentName;
    /**
     * A primitive int, so it defaults to 0 rather than null and is parceled with writeInt and
     * readInt.
     */
    private int index;
    private String lockId;
    private String lockSn;
    private String lockDescr;
    private String keyCode;
    private String keyDescr;

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Bindable
    public String getLockId() {
        return lockId;
    }

    /**
     * setLockId and setLockDescr notify bound views with a generated property id; the other
     * setters only store the value.
     */
    public void setLockId(String lockId) {
        this.lockId = lockId;
        notifyPropertyChanged(21);
    }

    public String getLockSn() {
        return lockSn;
    }

    public void setLockSn(String lockSn) {
        this.lockSn = lockSn;
    }

    @Bindable
    public String getLockDescr() {
        return lockDescr;
    }

    public void setLockDescr(String lockDescr) {
        this.lockDescr = lockDescr;
        notifyPropertyChanged(10);
    }

    public String getKeyCode() {
        return keyCode;
    }

    public void setKeyCode(String keyCode) {
        this.keyCode = keyCode;
    }

    public String getKeyDescr() {
        return keyDescr;
    }

    public void setKeyDescr(String keyDescr) {
        this.keyDescr = keyDescr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // agentId from BaseVO goes first, as a tagged value so that null is preserved; the
        // constructor casts it back to String before calling setAgentId.
        dest.writeValue(super.getAgentId());
        dest.writeString(this.agentName);
        dest.writeInt(this.index);
        dest.writeString(this.lockId);
        dest.writeString(this.lockSn);
        dest.writeString(this.lockDescr);
        dest.writeString(this.keyCode);
        dest.writeString(this.keyDescr);
    }

    public LockCylinderVO() {
    }

    protected LockCylinderVO(Parcel in) {
        super.setAgentId((String) in.readValue(String.class.getClassLoader()));
        this.agentName = in.readString();
        this.index = in.readInt();
        this.lockId = in.readString();
        this.lockSn = in.readString();
        this.lockDescr = in.readString();
        this.keyCode = in.readString();
        this.keyDescr = in.readString();
    }

    /**
     * ApplicationVO's Parcel constructor passes this CREATOR to createTypedArrayList to rebuild
     * its lock list.
     */
    public static final Parcelable.Creator<LockCylinderVO> CREATOR = new Parcelable.Creator<LockCylinderVO>() {
        @Override
        public LockCylinderVO createFromParcel(Parcel source) {
            return new LockCylinderVO(source);
        }

        @Override
        public LockCylinderVO[] newArray(int size) {
            return new LockCylinderVO[size];
        }
    };
}
