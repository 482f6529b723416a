package com.weldaza.fma.visits.data.remote

import com.galrelor.android.api.sales.model.payments.PaymentMethod
import java.math.BigDecimal

/**
 * The user's billing: payment methods at a site and account balance.
 */
interface BillingApi {
    /**
     * The subscriber is named by id; the other calls concern the user.
     */
    suspend fun isSubscriberActive(subscriberId: Long): Boolean

    suspend fun getAccountBalance(): BigDecimal

    /**
     * The site id is an Int here.
     */
    suspend fun getPaymentMethods(siteId: Int): List<PaymentMethod>

    suspend fun deletePaymentMethod(id: String): Boolean
}
