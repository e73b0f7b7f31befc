/*
 * A serializable status number and message, read-only here; the pay-order types in this package
 * extend it.
 */
package com.sytevo.intelligentparking.bean;

import java.io.Serializable;

public class AppMsgVO implements Serializable {
    private int msg_state;
    private String msg;

    public int getMsg_state() {
        return msg_state;
    }

    public String getMsg() {
        return msg;
    }
}
