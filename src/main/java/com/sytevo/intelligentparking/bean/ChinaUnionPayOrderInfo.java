/*
 * Adds no fields; it carries only the inherited status number and message.
 */
package com.sytevo.intelligentparking.bean;

public class ChinaUnionPayOrderInfo extends AppMsgVO {
}
