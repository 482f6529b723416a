package com.weldaza.fma.core.domain

import java.math.BigDecimal

/**
 * A way the user can pay at a site.
 */
sealed class PaymentMethod {
    /** The user's account balance, listed with the payment methods. */
    data class Placeholder(val balance: BigDecimal) : PaymentMethod()

    /** A payment method the app can't use. */
    object Unsupported : PaymentMethod()
}
