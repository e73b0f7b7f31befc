/*
 * A payment order reply that adds string fields to the inherited status and message. These are an
 * order number, a code URL, appid, partnerid, prepayid, package, noncestr, timestamp and sign, all
 * read-only here.
 */
package com.sytevo.intelligentparking.bean;

import com.google.gson.annotations.SerializedName;

public class PayOrderInfo extends AppMsgVO {
    private String ord_no;
    private String code_url;
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * The JSON key "package" is a Java keyword, so Gson maps it onto the field _package instead.
     */
    @SerializedName("package")
    private String _package;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getOrd_no() {
        return ord_no;
    }

    public String getCode_url() {
        return code_url;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String get_package() {
        return _package;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
