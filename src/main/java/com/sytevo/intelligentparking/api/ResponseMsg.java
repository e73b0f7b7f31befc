/*
 * Holds a status number and a message; the fields are public, so they can also be set directly.
 */
package com.sytevo.intelligentparking.api;

public class ResponseMsg {
    public int msg_state;
    public String msg;

    public int getMsg_state() {
        return msg_state;
    }

    public String getMsg() {
        return msg;
    }
}
