package com.weldaza.fma.core.data.cache.mapper

import com.weldaza.fma.core.visit.PaymentMethodField
import com.weldaza.fma.model.request.FindPaymentMethodsParam

/** The cache query of a site's payment methods: the site and the ordering as (column, ascending) pairs. */
data class PaymentMethodCacheQuery(val siteId: Int, val orderBy: List<Pair<String, Boolean>>)

/** Maps a payment-method request to its cache query. Fields the cached payment methods have no column for are not sorted on. */
object PaymentMethodCacheKeys {
    fun toCacheQuery(param: FindPaymentMethodsParam): PaymentMethodCacheQuery =
        PaymentMethodCacheQuery(
            siteId = param.siteId,
            orderBy = param.sortOrder.mapNotNull { (field, ascending) ->
                when (field) {
                    // Type sorting maps to the cached type column.
                    PaymentMethodField.TYPE -> "type" to ascending
                    // Studio name has no cached column and is dropped, so a request sorted only by
                    // it gives an empty ordering.
                    PaymentMethodField.STUDIO_NAME -> null
                }
            }
        )
}
