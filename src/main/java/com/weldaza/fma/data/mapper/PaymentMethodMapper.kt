package com.weldaza.fma.data.mapper

import com.weldaza.fma.core.data.cache.entity.CachedPaymentMethod
import com.weldaza.fma.core.data.cache.mapper.CachedPaymentMethodMapper
import com.weldaza.fma.core.domain.PaymentMethod
import java.math.BigDecimal
import java.util.Calendar
import java.util.Date
import com.galrelor.android.api.sales.model.payments.PaymentMethod as RemotePaymentMethod

/** Maps cached payment methods and those of the payments API to payment methods. */
object PaymentMethodMapper {
    fun toPaymentMethod(cached: CachedPaymentMethod): PaymentMethod =
        when (cached.type) {
            // The placeholder row stands for the account balance; a missing balance counts as
            // zero.
            CachedPaymentMethodMapper.TYPE_PLACEHOLDER -> PaymentMethod.Account(cached.balance ?: BigDecimal.ZERO)
            // A missing expiration becomes Date(0), the epoch, not null.
            CachedPaymentMethodMapper.TYPE_CREDIT_CARD -> PaymentMethod.ConnectCreditCard(
                id = cached.uniqueId,
                remoteId = cached.remoteId,
                brand = cached.name,
                lastFour = cached.lastFour.orEmpty(),
                expirationDate = Date(cached.expirationDate ?: 0L)
            )
            else -> PaymentMethod.Other
        }

    /**
     * Maps a payment method of the payments API: its account credit is the account balance, a credit card the stored
     * card (expiring in the first day of its expiration month); the others are not supported.
     */
    fun map(remote: RemotePaymentMethod): PaymentMethod =
        when (remote.type) {
            // A null balance counts as zero.
            RemotePaymentMethod.TYPE_ACCOUNT_CREDIT -> PaymentMethod.Account(remote.balance ?: BigDecimal.ZERO)
            RemotePaymentMethod.TYPE_CREDIT_CARD -> PaymentMethod.ConnectCreditCard(
                id = remote.id,
                remoteId = remote.id,
                brand = remote.cardType.orEmpty(),
                lastFour = remote.cardLastFour.orEmpty(),
                expirationDate = Calendar.getInstance().apply {
                    // clear() drops the current time of day, so only year, month and day 1 are
                    // set, at local midnight. Calendar months start at 0, hence the - 1: month "3"
                    // gives index 2, March.
                    clear()
                    set(remote.expirationYear?.toIntOrNull() ?: 0, (remote.expirationMonth?.toIntOrNull() ?: 1) - 1, 1)
                }.time
            )
            else -> PaymentMethod.Other
        }
}
