package com.weldaza.fma.model;

/**
 * Perkville's answer to redeeming points for a perk: the voucher it created ({@code expanded}) and the
 * balance left.
 */
public class PKVRedeemPointsResponse extends PKVGetVouchersResponse {

    /**
     * A primitive, so an answer without a balance reads as 0 points left.
     */
    private int balance;

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }
}
