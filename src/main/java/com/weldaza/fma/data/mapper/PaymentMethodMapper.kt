package com.weldaza.fma.data.mapper

import com.weldaza.fma.core.data.cache.entity.CachedPaymentMethod
import com.weldaza.fma.core.data.cache.mapper.CachedPaymentMethodMapper
import com.weldaza.fma.core.domain.PaymentMethod
import java.math.BigDecimal
import com.galrelor.android.api.sales.model.payments.PaymentMethod as RemotePaymentMethod

/** Maps cached payment methods and those of the payments API to payment methods. */
object PaymentMethodMapper {
    fun toPaymentMethod(cached: CachedPaymentMethod): PaymentMethod =
        when (cached.type) {
            CachedPaymentMethodMapper.TYPE_PLACEHOLDER -> PaymentMethod.Placeholder(cached.balance ?: BigDecimal.ZERO)
            else -> PaymentMethod.Unsupported
        }

    /** Maps a payment method of the payments API: its account credit is the account balance; the others are not supported. */
    fun map(remote: RemotePaymentMethod): PaymentMethod =
        when (remote.type) {
            RemotePaymentMethod.TYPE_ACCOUNT_CREDIT -> PaymentMethod.Placeholder(remote.balance ?: BigDecimal.ZERO)
            else -> PaymentMethod.Unsupported
        }
}
