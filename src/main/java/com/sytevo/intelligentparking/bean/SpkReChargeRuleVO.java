/*
 * Holds a boxed end and giftAmount, each with a getter and a setter; either may be null, so
 * unboxing needs a check first.
 */
package com.sytevo.intelligentparking.bean;

public class SpkReChargeRuleVO {
    private Long end;
    private Long giftAmount;

    public Long getEnd() {
        return end;
    }

    public void setEnd(Long end) {
        this.end = end;
    }

    public Long getGiftAmount() {
        return giftAmount;
    }

    public void setGiftAmount(Long giftAmount) {
        this.giftAmount = giftAmount;
    }
}
