/*
 * Holds a payment order's merchant order number, trade number, order string and amount, all as
 * strings, next to whatever AppMsgVO carries; the class has getters only and assigns none of its
 * fields itself.
 */
package com.sytevo.intelligentparking.bean;

import java.io.Serializable;

public class AliPayOrderInfo extends AppMsgVO implements Serializable {
    /**
     * 商户订单号
     */
    private String outTradeNo;
    /**
     * 支付宝交易号
     */
    private String tradeNo;
    /**
     * 订单字符串
     */
    private String orderStr;

    /**
     * 订单金额
     */
    private String totalAmount;

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getOrderStr() {
        return orderStr;
    }

    public String getTotalAmount() {
        return totalAmount;
    }
}
