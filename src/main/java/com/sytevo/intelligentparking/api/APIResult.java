/*
 * Holds a status number and a message, exposed through getters only.
 */
package com.sytevo.intelligentparking.api;

public class APIResult {
    private int msg_state;
    private String msg;

    public int getMsg_state() {
        return msg_state;
    }

    public String getMsg() {
        return msg;
    }
}
