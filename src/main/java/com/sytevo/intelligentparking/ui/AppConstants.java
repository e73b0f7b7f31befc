/*
 * Holds app-wide WeChat and Alipay settings and a shared WeChat API handle that other code reads
 * statically.
 */
package com.sytevo.intelligentparking.ui;

import com.tencent.mm.opensdk.openapi.IWXAPI;

public class AppConstants {
    /*开发支持*/
    //微信APP_ID/
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WX_SCRETE = "YOUR_WX_SECRET";
    /**
     * Mutable and not final, so it stays null until some code assigns it, and every reader then
     * sees that same instance.
     */
    public static IWXAPI wx_api;
    public static final String photoPath = "/image/";

    /*支付开发*/
    //支付宝支付业务
    public static final String ALIPAY_PID = "";
    public static final String ALIPAY_TARGET_ID = "";
    //商户私钥
    public static final String RSA_PRIVATE = "";
    public static final String RSA2_PRIVATE = "";
    //支付宝公钥
    public static final String KEY_PUBLIC = "";
    //APPID
    public static final String ALIPAY_APP_ID = "";
}
