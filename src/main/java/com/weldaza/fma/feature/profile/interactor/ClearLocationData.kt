/*
 * Deletes every stored payment method through the DAO, running the call on the IO dispatcher taken
 * from the DispatcherProvider.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.api.DispatcherProvider
import com.weldaza.fma.core.data.cache.PaymentMethodDao
import com.weldaza.fma.core.visit.UseCase
import kotlinx.coroutines.withContext

class ClearLocationData(
    private val paymentMethodDao: PaymentMethodDao,
    private val dispatchers: DispatcherProvider
) : UseCase<Unit, Unit> {

    /**
     * The Unit argument is ignored, so null is accepted. The function returns only after the
     * delete inside withContext finishes.
     */
    override suspend fun invoke(data: Unit?) {
        withContext(dispatchers.io()) {
            paymentMethodDao.deleteAllPaymentMethods()
        }
    }
}
