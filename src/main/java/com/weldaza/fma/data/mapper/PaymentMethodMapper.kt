package com.weldaza.fma.data.mapper

import com.weldaza.fma.core.data.cache.entity.CachedPaymentMethod
import com.weldaza.fma.core.data.cache.mapper.CachedPaymentMethodMapper
import com.weldaza.fma.core.domain.PaymentMethod
import java.math.BigDecimal

/** Maps cached payment methods back to payment methods. */
object PaymentMethodMapper {
    fun toPaymentMethod(cached: CachedPaymentMethod): PaymentMethod =
        when (cached.type) {
            CachedPaymentMethodMapper.TYPE_PLACEHOLDER -> PaymentMethod.Placeholder(cached.balance ?: BigDecimal.ZERO)
            else -> PaymentMethod.Unsupported
        }
}
