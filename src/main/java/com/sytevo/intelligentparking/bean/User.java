/*
 * Holds a user name and a string named md5, both set once in the constructor, with no setters.
 */
package com.sytevo.intelligentparking.bean;

public class User {
    private String username;
    private String md5;

    public User(String username, String md5) {
        this.username = username;
        this.md5 = md5;
    }

    public String getUsername() {
        return username;
    }

    public String getMd5() {
        return md5;
    }
}
