package com.weldaza.fma.core.api

import java.math.BigDecimal

/** Checks on an account balance. */
object BalanceChecks {
    /** Whether the balance is below zero: the member owes the studio. */
    fun isNegative(balance: BigDecimal): Boolean = balance.signum() < 0
}
