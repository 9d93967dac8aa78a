/*
 * Withdrawal request body: a type string, an account that is null for PHONE, and the amount, all
 * fixed at construction.
 */
package com.smart.soyo.quickz.dto;

public class LoanStuff extends BaseStuff {

    private final String type;
    private final String account;
    private final Double amount;

    public LoanStuff(String type, String account, Double amount) {
        this.type = type;
        this.account = account;
        this.amount = amount;
    }
}
