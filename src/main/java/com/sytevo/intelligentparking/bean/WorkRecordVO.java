/*
 * Describes one construction job record as a mutable bean of nullable fields with paired getters
 * and setters, adding its own fields to those it inherits from BaseVO. No method links any two
 * fields, so timing values and the opening method are stored exactly as callers supply them.
 */
package com.sytevo.intelligentparking.bean;

/**
 * With no explicit constructor, every field declared in this class starts as null.
 */
public class WorkRecordVO extends BaseVO {
    private Long constructionNumber;
    private String name;
    private String construction; //施工内容
    private Long constructionStartTime; //施工开始时间
    private Long constructionEndTime; //施工结束时间
    /**
     * The constructionTime field is not computed from the start and end times, so a caller must
     * set it. Nothing checks that it matches their difference; for a start and end 30 minutes
     * apart, it still holds whatever value was last set.
     */
    private Long constructionTime;//施工时间（分钟）
    private String constructionNotes;//施工注释
    private String userId;//用户ID
    private String confirmor; //确认人
    private String openCode; //开锁标识
    /**
     * Any Integer is accepted here, not only the three listed codes.
     */
    private Integer openingMethod; //开锁方式 1自动 2管理员手动 3手动

    public Long getConstructionNumber() {
        return constructionNumber;
    }

    public void setConstructionNumber(Long constructionNumber) {
        this.constructionNumber = constructionNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getConstruction() {
        return construction;
    }

    public void setConstruction(String construction) {
        this.construction = construction;
    }

    public Long getConstructionStartTime() {
        return constructionStartTime;
    }

    public void setConstructionStartTime(Long constructionStartTime) {
        this.constructionStartTime = constructionStartTime;
    }

    public Long getConstructionEndTime() {
        return constructionEndTime;
    }

    public void setConstructionEndTime(Long constructionEndTime) {
        this.constructionEndTime = constructionEndTime;
    }

    public Long getConstructionTime() {
        return constructionTime;
    }

    public void setConstructionTime(Long constructionTime) {
        this.constructionTime = constructionTime;
    }

    public String getConstructionNotes() {
        return constructionNotes;
    }

    public void setConstructionNotes(String constructionNotes) {
        this.constructionNotes = constructionNotes;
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

    public String getOpenCode() {
        return openCode;
    }

    public void setOpenCode(String openCode) {
        this.openCode = openCode;
    }

    public Integer getOpeningMethod() {
        return openingMethod;
    }

    public void setOpeningMethod(Integer openingMethod) {
        this.openingMethod = openingMethod;
    }
}
