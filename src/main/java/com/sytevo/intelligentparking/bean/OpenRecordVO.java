/*
 * Holds one door-opening record: id, name, opening method, opening and closing times, the key
 * used, user, operator, applicant, remarks, a construction number and object, and an operating
 * text. All fields are boxed or strings, so each may be null. On top of BaseVO it adds only
 * getters and setters that store values as given.
 */
package com.sytevo.intelligentparking.bean;

public class OpenRecordVO extends BaseVO {
    private Long id;
    private String name;
    /**
     * Here openingMethod is an Integer, whereas ApplicationVO keeps a field of the same name as a
     * String, so values cannot pass between the two without conversion.
     */
    private Integer openingMethod;
    /**
     * Opening and closing times are Long values with no ordering check between them, and
     * closingTime may stay null.
     */
    private Long openingTime;
    private String openingKeyId;
    private String userId;
    private String openDoorOperator;
    private String openApplicant;
    private String remarks;
    /**
     * constructionNumber is a Long, so it is held as a number and not as text like openingKeyId
     * and userId.
     */
    private Long constructionNumber;
    private String constructionObject;
    private String operating;
    private Long closingTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getOpeningMethod() {
        return openingMethod;
    }

    public void setOpeningMethod(Integer openingMethod) {
        this.openingMethod = openingMethod;
    }

    public Long getOpeningTime() {
        return openingTime;
    }

    public void setOpeningTime(Long openingTime) {
        this.openingTime = openingTime;
    }

    public String getOpeningKeyId() {
        return openingKeyId;
    }

    public void setOpeningKeyId(String openingKeyId) {
        this.openingKeyId = openingKeyId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOpenDoorOperator() {
        return openDoorOperator;
    }

    public void setOpenDoorOperator(String openDoorOperator) {
        this.openDoorOperator = openDoorOperator;
    }

    public String getOpenApplicant() {
        return openApplicant;
    }

    public void setOpenApplicant(String openApplicant) {
        this.openApplicant = openApplicant;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public Long getConstructionNumber() {
        return constructionNumber;
    }

    public void setConstructionNumber(Long constructionNumber) {
        this.constructionNumber = constructionNumber;
    }

    public String getConstructionObject() {
        return constructionObject;
    }

    public void setConstructionObject(String constructionObject) {
        this.constructionObject = constructionObject;
    }

    public String getOperating() {
        return operating;
    }

    public void setOperating(String operating) {
        this.operating = operating;
    }

    public Long getClosingTime() {
        return closingTime;
    }

    public void setClosingTime(Long closingTime) {
        this.closingTime = closingTime;
    }
}
