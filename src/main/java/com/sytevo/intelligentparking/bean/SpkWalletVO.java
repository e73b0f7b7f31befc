/*
 * Holds one read-only boxed balance, which reads null when absent.
 */
package com.sytevo.intelligentparking.bean;

public class SpkWalletVO {
    private Long balance;

    public Long getBalance() {
        return balance;
    }
}
