package com.weldaza.fma.data.repository

import com.weldaza.fma.core.domain.PaymentMethod
import com.weldaza.fma.model.request.FindPaymentMethodsParam
import kotlinx.coroutines.flow.Flow

/**
 * Changes suspend until done; the list is read as a Flow from the cache or the server.
 */
interface PaymentMethodRepository {

    /**
     * Removes every cached payment method.
     */
    suspend fun clearPaymentMethods()

    /**
     * Deletes the payment method [id] of the site [siteId] at the server, then from the cache.
     * @return whether the server deleted it.
     */
    suspend fun deletePaymentMethod(id: String, siteId: Int): Boolean

    /**
     * The user's payment methods at a site, from the cache or the server as [source] asks.
     */
    fun getPaymentMethods(
        findPaymentMethodsParam: FindPaymentMethodsParam,
        source: AuthorizationRequest?
    ): Flow<List<PaymentMethod>>
}
