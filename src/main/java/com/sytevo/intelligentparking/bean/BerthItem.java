/*
 * Pairs a list of berth entries with idle and total counts; both counts are boxed Integers, so
 * either may be null.
 */
package com.sytevo.intelligentparking.bean;

import java.util.List;

public class BerthItem {
    private List<BerthIdListBean> berthIdList;
    private Integer lotIdleNumber;
    private Integer lotNumber;

    public List<BerthIdListBean> getBerthIdList() {
        return berthIdList;
    }

    public Integer getLotIdleNumber() {
        return lotIdleNumber;
    }

    public Integer getLotNumber() {
        return lotNumber;
    }
}
