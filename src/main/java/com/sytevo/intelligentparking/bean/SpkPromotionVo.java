/*
 * Holds a user id and an editFunction string, both set-only, with no getters.
 */
package com.sytevo.intelligentparking.bean;

public class SpkPromotionVo {
    private String userId;
    private String editFunction;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setEditFunction(String editFunction) {
        this.editFunction = editFunction;
    }
}
