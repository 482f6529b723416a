package com.weldaza.fma.core.domain

import java.math.BigDecimal
import java.util.Date

/**
 * A way the user can pay at a site.
 */
sealed class PaymentMethod {
    /** The user's account balance, listed with the payment methods. */
    data class Account(val balance: BigDecimal, val accountName: String = "") : PaymentMethod()

    /** A credit card stored at the payments API: [id] in the cache, [remoteId] at the payments API. */
    data class ConnectCreditCard(
        val id: String,
        val remoteId: String,
        val brand: String,
        val lastFour: String,
        val expirationDate: Date,
        val studioName: String = ""
    ) : PaymentMethod()

    /** A gift card of the payments API, with its balance. */
    data class Gift(val id: String, val cardNumber: String, val balance: BigDecimal) : PaymentMethod()

    /** A credit card the studio keeps on the client's record. */
    data class PaymentMethodState(
        val brand: String,
        val lastFour: String,
        val holderName: String,
        val expirationDate: Date,
        val studioName: String = ""
    ) : PaymentMethod()

    /** A payment method the app can't use. */
    object Other : PaymentMethod()
}
