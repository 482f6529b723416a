package com.weldaza.fma.mapping

import com.weldaza.fma.model.request.FindPaymentMethodsParam

/** The payments API request of a site's payment methods. */
data class PaymentMethodsRequest(val siteId: Int)

/** Maps a payment-method request to the payments API request. */
object PaymentMethodRequests {
    /**
     * Only the site id is carried over from the param.
     */
    fun toRequest(param: FindPaymentMethodsParam): PaymentMethodsRequest = PaymentMethodsRequest(siteId = param.siteId)
}
