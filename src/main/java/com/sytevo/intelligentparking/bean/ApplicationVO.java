/*
 * Holds an approval request for opening locks: applicant phone and name, purpose, requested start
 * time, duration, approval status, review and application times, refusal reason and a list of
 * LockCylinderVO locks. Several setters notify data-binding listeners so bound views refresh. The
 * object crosses Android component boundaries as a Parcelable. writeToParcel writes the fields in
 * one fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that
 * same order, handing the lock list to LockCylinderVO's own parcel code.
 */
package com.sytevo.intelligentparking.bean;

import android.databinding.Bindable;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ApplicationVO extends BaseVO implements Parcelable, Cloneable {
    private String mobileId;//mobileId
    private Long applicantNumber;//申请人手机
    private String name;//申请人名字
    private String applicationPurpose;//申请用途
    private String applicationOpeningTimeStr;//申请开始时间
    /**
     * Each time is kept twice, as a display string (the Str field) and as a Long value; no code
     * here keeps the two in step, so callers set both.
     */
    private Long applicationOpeningTime;
    private String applicant;//批准人
    private Integer applicationDuration;//申请时长
    private Integer approvalStatus;//批准状态
    private String reviewTimeStr;//审核时间
    private Long reviewTime;
    private String applicationTimeStr;//申请时间
    private Long applicationTime;
    private String noReason;//不同意理由
    private String userId;
    private String confirmor;
    private String openingMethod;
    /**
     * hour and minute are stored as given, with no range check, and may be null.
     */
    private Integer hour;
    private Integer minute;
    /**
     * Parceled with writeTypedList, so each element is written through
     * LockCylinderVO.writeToParcel and rebuilt by its CREATOR.
     */
    private List<LockCylinderVO> elecLockList;

    public List<LockCylinderVO> getElecLockList() {
        return elecLockList;
    }

    /**
     * Stores the caller's list itself, not a copy.
     */
    public void setElecLockList(List<LockCylinderVO> elecLockList) {
        this.elecLockList = elecLockList;
    }

    /**
     * mobileId is written to and read from the parcel after elecLockList.
     */
    public String getMobileId() {
        return mobileId;
    }

    public void setMobileId(String mobileId) {
        this.mobileId = mobileId;
    }

    public Integer getHour() {
        return hour;
    }

    public void setHour(Integer hour) {
        this.hour = hour;
    }

    public Integer getMinute() {
        return minute;
    }

    public void setMinute(Integer minute) {
        this.minute = minute;
    }

    @Bindable
    public String getOpeningMethod() {
        return openingMethod;
    }

    /**
     * Stores the value, then notifies bound views through notifyPropertyChanged with a generated
     * property id. Only the setters whose getters are Bindable do this (openingMethod, name,
     * applicationOpeningTimeStr, applicant, applicationDuration, noReason); setters such as
     * setApplicationPurpose change the field without notifying, so a view bound to those does not
     * refresh on its own.
     */
    public void setOpeningMethod(String openingMethod) {
        this.openingMethod = openingMethod;
        notifyPropertyChanged(17);
    }

    public Long getApplicantNumber() {
        return applicantNumber;
    }

    public void setApplicantNumber(Long applicantNumber) {
        this.applicantNumber = applicantNumber;
    }

    @Bindable
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(28);
    }

    public String getApplicationPurpose() {
        return applicationPurpose;
    }

    public void setApplicationPurpose(String applicationPurpose) {
        this.applicationPurpose = applicationPurpose;
    }

    @Bindable
    public String getApplicationOpeningTimeStr() {
        return applicationOpeningTimeStr;
    }

    public void setApplicationOpeningTimeStr(String applicationOpeningTimeStr) {
        this.applicationOpeningTimeStr = applicationOpeningTimeStr;
        notifyPropertyChanged(23);
    }

    public Long getApplicationOpeningTime() {
        return applicationOpeningTime;
    }

    public void setApplicationOpeningTime(Long applicationOpeningTime) {
        this.applicationOpeningTime = applicationOpeningTime;
    }

    @Bindable
    public String getApplicant() {
        return applicant;
    }

    public void setApplicant(String applicant) {
        this.applicant = applicant;
        notifyPropertyChanged(20);
    }

    @Bindable
    public Integer getApplicationDuration() {
        return applicationDuration;
    }

    public void setApplicationDuration(Integer applicationDuration) {
        this.applicationDuration = applicationDuration;
        notifyPropertyChanged(7);
    }

    public Integer getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(Integer approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public String getReviewTimeStr() {
        return reviewTimeStr;
    }

    public void setReviewTimeStr(String reviewTimeStr) {
        this.reviewTimeStr = reviewTimeStr;
    }

    public Long getReviewTime() {
        return reviewTime;
    }

    public void setReviewTime(Long reviewTime) {
        this.reviewTime = reviewTime;
    }

    public String getApplicationTimeStr() {
        return applicationTimeStr;
    }

    public void setApplicationTimeStr(String applicationTimeStr) {
        this.applicationTimeStr = applicationTimeStr;
    }

    public Long getApplicationTime() {
        return applicationTime;
    }

    public void setApplicationTime(Long applicationTime) {
        this.applicationTime = applicationTime;
    }

    @Bindable
    public String getNoReason() {
        return noReason;
    }

    public void setNoReason(String noReason) {
        this.noReason = noReason;
        notifyPropertyChanged(12);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getConfirmor() {
        return confirmor;
    }

    public void setConfirmor(String confirmor) {
        this.confirmor = confirmor;
    }

    /**
     * Leaves every field of this class null.
     */
    public ApplicationVO() {
    }

    /**
     * The copy is shallow as far as this class goes: elecLockList is not duplicated, so the clone
     * and the original share the same list unless the superclass clone copies it.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return (ApplicationVO) super.clone();
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue is used for agentId and the boxed Long and Integer fields because it records a
     * type tag, so a null value comes back as null; writeString handles null strings itself. Any
     * change to the order here, or any added field, needs the same change in the Parcel
     * constructor, otherwise every later field is read from the wrong position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // agentId comes from BaseVO and is written first; the constructor restores it with
        // setAgentId after casting it to String.
        dest.writeValue(super.getAgentId());
        dest.writeValue(this.applicantNumber);
        dest.writeString(this.name);
        dest.writeString(this.applicationPurpose);
        dest.writeString(this.applicationOpeningTimeStr);
        dest.writeValue(this.applicationOpeningTime);
        dest.writeString(this.applicant);
        dest.writeValue(this.applicationDuration);
        dest.writeValue(this.approvalStatus);
        dest.writeString(this.reviewTimeStr);
        dest.writeValue(this.reviewTime);
        dest.writeString(this.applicationTimeStr);
        dest.writeValue(this.applicationTime);
        dest.writeString(this.noReason);
        dest.writeString(this.userId);
        dest.writeString(this.confirmor);
        dest.writeString(this.openingMethod);
        dest.writeValue(this.hour);
        dest.writeValue(this.minute);
        // A null list is written as a marker and comes back as null from createTypedArrayList.
        dest.writeTypedList(this.elecLockList);
        dest.writeString(this.mobileId);
    }

    /**
     * Reads in exactly the order writeToParcel writes: agentId, applicantNumber, name and so on,
     * then elecLockList, ending with mobileId.
     */
    protected ApplicationVO(Parcel in) {
        // readValue with the class's class loader returns the boxed object or null; each cast must
        // match the type writeToParcel used at that position.
        super.setAgentId((String) in.readValue(String.class.getClassLoader()));
        this.applicantNumber = (Long) in.readValue(Long.class.getClassLoader());
        this.name = in.readString();
        this.applicationPurpose = in.readString();
        this.applicationOpeningTimeStr = in.readString();
        this.applicationOpeningTime = (Long) in.readValue(Long.class.getClassLoader());
        this.applicant = in.readString();
        this.applicationDuration = (Integer) in.readValue(Integer.class.getClassLoader());
        this.approvalStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.reviewTimeStr = in.readString();
        this.reviewTime = (Long) in.readValue(Long.class.getClassLoader());
        this.applicationTimeStr = in.readString();
        this.applicationTime = (Long) in.readValue(Long.class.getClassLoader());
        this.noReason = in.readString();
        this.userId = in.readString();
        this.confirmor = in.readString();
        this.openingMethod = in.readString();
        this.hour = (Integer) in.readValue(Integer.class.getClassLoader());
        this.minute = (Integer) in.readValue(Integer.class.getClassLoader());
        this.elecLockList = in.createTypedArrayList(LockCylinderVO.CREATOR);
        this.mobileId = in.readString();
    }

    /**
     * Lets Android rebuild ApplicationVO objects and arrays from a parcel; createFromParcel
     * delegates to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<ApplicationVO> CREATOR = new Parcelable.Creator<ApplicationVO>() {
        @Override
        public ApplicationVO createFromParcel(Parcel source) {
            return new ApplicationVO(source);
        }

        @Override
        public ApplicationVO[] newArray(int size) {
            return new ApplicationVO[size];
        }
    };
}
