/*
 * Holds an openid, a phone number and a user name; each can be set, and none can be read back
 * through a getter.
 */
package com.sytevo.intelligentparking.bean;

public class LoginUserFilter {
    private String openid;
    private String phonenumber;
    private String username;

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
