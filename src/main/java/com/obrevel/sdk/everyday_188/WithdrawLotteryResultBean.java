package com.obrevel.sdk.everyday_188;

/**
 * The result of a draw: the prize won (id of its grid slot), its amount and the new balance.
 */
public class WithdrawLotteryResultBean {
    public String id;
    public String reward;
    public float balance;
}
