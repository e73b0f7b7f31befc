/*
 * Parses parking-space entries, each holding only a berthId string, from JSON with Gson. Input is
 * either the whole string or the value under one key of an outer JSON object. The single-object
 * and list variants differ in what they return when that outer parse fails.
 */
package com.sytevo.intelligentparking.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 智能硬件停车场停车位列表JavaBean
 */
class BerthIdListBean {

    @SerializedName("berthId")
    private String berthId;//探头编号

    public static BerthIdListBean objectFromData(String str) {

        return new Gson().fromJson(str, BerthIdListBean.class);
    }

    /**
     * JSONObject.getString throws JSONException when the text is not an object or the key is
     * absent; in that case the stack trace is printed and null is returned.
     */
    public static BerthIdListBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), BerthIdListBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<BerthIdListBean> arrayBerthIdListBeanFromData(String str) {

        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // BerthIdListBean elements rather than untyped maps.
        Type listType = new TypeToken<ArrayList<BerthIdListBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<BerthIdListBean> arrayBerthIdListBeanFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<BerthIdListBean>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the single-object variant, a JSONException here yields an empty list rather than
        // null.
        return new ArrayList<>();
    }

    public String getBerthId() {
        return berthId;
    }

    public void setBerthId(String berthId) {
        this.berthId = berthId;
    }
}
