package com.weldaza.fma.model;

import java.math.BigDecimal;

/**
 * The result of GetClientAccountBalances: the account balance of the signed-in user's client record
 * (zero when the result lists no client).
 */
public class GetClientAccountBalancesResponse extends BaseMindBodyResponse {

    /**
     * Starts at zero, so a result that never sets it reads as a zero balance. The setter still
     * accepts null.
     */
    private BigDecimal accountBalance = BigDecimal.ZERO;

    public BigDecimal getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(BigDecimal accountBalance) {
        this.accountBalance = accountBalance;
    }
}
