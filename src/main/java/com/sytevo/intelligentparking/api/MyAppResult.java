/*
 * A serializable pair of error code and error message, readable through getters and with no
 * setters.
 */
package com.sytevo.intelligentparking.api;

import java.io.Serializable;

public class MyAppResult implements Serializable {
    private int errCode;
    private String errMsg;

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
