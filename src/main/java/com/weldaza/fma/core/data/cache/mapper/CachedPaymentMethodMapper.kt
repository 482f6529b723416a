package com.weldaza.fma.core.data.cache.mapper

import com.weldaza.fma.core.data.cache.entity.CachedPaymentMethod
import com.weldaza.fma.core.domain.PaymentMethod

/**
 * Maps payment methods to their cached form. Payment methods the app can't use are not cached.
 */
object CachedPaymentMethodMapper {
    /**
     * The account balance is cached under this fixed id, so there is at most one such row.
     */
    const val TYPE_PLACEHOLDER = "placeholder"
    const val TYPE_CREDIT_CARD = "CreditCard"

    /** Site id of the cached payment methods that apply to every site. */
    private const val ALL_SITES = 0

    /**
     * Returns null for every payment method other than Account and ConnectCreditCard. Both kinds
     * are stored under site 0, meaning every site. A card's expiration is kept as epoch millis.
     */
    fun toCachedPaymentMethod(paymentMethod: PaymentMethod): CachedPaymentMethod? =
        when (paymentMethod) {
            is PaymentMethod.Account -> CachedPaymentMethod(
                uniqueId = TYPE_PLACEHOLDER,
                remoteId = "",
                siteId = ALL_SITES,
                name = "",
                type = TYPE_PLACEHOLDER,
                balance = paymentMethod.balance
            )

            is PaymentMethod.ConnectCreditCard -> CachedPaymentMethod(
                uniqueId = paymentMethod.id,
                remoteId = paymentMethod.remoteId,
                siteId = ALL_SITES,
                name = paymentMethod.brand,
                type = TYPE_CREDIT_CARD,
                balance = null,
                lastFour = paymentMethod.lastFour,
                expirationDate = paymentMethod.expirationDate.time
            )

            else -> null
        }
}
