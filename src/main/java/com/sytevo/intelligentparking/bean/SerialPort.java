/*
 * Holds a group of slot, device, name, type and existence values for one serial entry, and lets
 * them pass through Android Parcels. writeToParcel writes the inherited agentId and then each own
 * field in declaration order, and the protected Parcel constructor reads them back in that same
 * sequence. CREATOR calls that constructor, so adding a field means appending it to both methods
 * at the same position.
 */
package com.sytevo.intelligentparking.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SerialPort extends BaseVO implements Parcelable {
  private Integer ssdxSerSlotIndx;
  private Integer ssdxSerDevIndx;
  private String ssdxSerDescr;
  private String ssdxSerName;
  private Integer ssdxSerMngType;
  private Integer ssdxSerExist;
  private Integer deviceIndex;
  public Integer getSsdxSerSlotIndx() {
    return ssdxSerSlotIndx;
  }

  public void setSsdxSerSlotIndx(Integer ssdxSerSlotIndx) {
    this.ssdxSerSlotIndx = ssdxSerSlotIndx;
  }

  public Integer getSsdxSerDevIndx() {
    return ssdxSerDevIndx;
  }

  public void setSsdxSerDevIndx(Integer ssdxSerDevIndx) {
    this.ssdxSerDevIndx = ssdxSerDevIndx;
  }

  public String getSsdxSerDescr() {
    return ssdxSerDescr;
  }

  public void setSsdxSerDescr(String ssdxSerDescr) {
    this.ssdxSerDescr = ssdxSerDescr;
  }

  public String getSsdxSerName() {
    return ssdxSerName;
  }

  public void setSsdxSerName(String ssdxSerName) {
    this.ssdxSerName = ssdxSerName;
  }

  public Integer getSsdxSerMngType() {
    return ssdxSerMngType;
  }

  public void setSsdxSerMngType(Integer ssdxSerMngType) {
    this.ssdxSerMngType = ssdxSerMngType;
  }

  public Integer getSsdxSerExist() {
    return ssdxSerExist;
  }

  public void setSsdxSerExist(Integer ssdxSerExist) {
    this.ssdxSerExist = ssdxSerExist;
  }

  public Integer getDeviceIndex() {
    return deviceIndex;
  }

  public void setDeviceIndex(Integer deviceIndex) {
    this.deviceIndex = deviceIndex;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Integer fields and agentId use writeValue, which tags the type and carries null through,
    // while the two Strings use writeString.
    dest.writeValue(super.getAgentId());
    dest.writeValue(this.ssdxSerSlotIndx);
    dest.writeValue(this.ssdxSerDevIndx);
    dest.writeString(this.ssdxSerDescr);
    dest.writeString(this.ssdxSerName);
    dest.writeValue(this.ssdxSerMngType);
    dest.writeValue(this.ssdxSerExist);
    dest.writeValue(this.deviceIndex);
  }

  /**
   * Needed because declaring the Parcel constructor removes the implicit default one.
   */
  public SerialPort() {
  }

  /**
   * Must read exactly what writeToParcel wrote, in the same order; one skipped or swapped read
   * shifts every later value into the wrong field.
   */
  protected SerialPort(Parcel in) {
    super.setAgentId((String) in.readValue(String.class.getClassLoader()));
    this.ssdxSerSlotIndx = (Integer) in.readValue(Integer.class.getClassLoader());
    this.ssdxSerDevIndx = (Integer) in.readValue(Integer.class.getClassLoader());
    this.ssdxSerDescr = in.readString();
    this.ssdxSerName = in.readString();
    this.ssdxSerMngType = (Integer) in.readValue(Integer.class.getClassLoader());
    this.ssdxSerExist = (Integer) in.readValue(Integer.class.getClassLoader());
    this.deviceIndex = (Integer) in.readValue(Integer.class.getClassLoader());
  }

  /**
   * Looked up by name during unparceling, so it must stay public static final and called CREATOR.
   */
  public static final Parcelable.Creator<SerialPort> CREATOR = new Parcelable.Creator<SerialPort>() {
    @Override
    public SerialPort createFromParcel(Parcel source) {
      return new SerialPort(source);
    }

    @Override
    public SerialPort[] newArray(int size) {
      return new SerialPort[size];
    }
  };
}
