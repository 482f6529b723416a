package com.weldaza.fma.model.request

import com.weldaza.fma.core.visit.PaymentMethodField

/**
 * Asks for the user's payment methods at the site [siteId].
 */
data class FindPaymentMethodsParam(
    val siteId: Int,
    val sortOrder: Map<PaymentMethodField, Boolean>
)
