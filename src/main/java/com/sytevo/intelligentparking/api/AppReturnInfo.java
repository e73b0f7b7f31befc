/*
 * Extends MyAppResult with a typed datas payload, such as queryCarMonth's list.
 */
package com.sytevo.intelligentparking.api;

public class AppReturnInfo<T> extends MyAppResult {
    T datas;

    public T getDatas() {
        return datas;
    }

    public void setDatas(T datas) {
        this.datas = datas;
    }
}
