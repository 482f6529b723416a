/*
 * Deletes a payment method by passing the given string and the session store's locationInfoValue
 * to the repository, then returns the repository's Boolean.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.core.visit.UseCase
import com.weldaza.fma.data.repository.PaymentMethodRepository
import com.weldaza.fma.session.SessionStore

class ValidateCredentials(
    private val credentialsManager: SessionStore,
    private val repository: PaymentMethodRepository
) : UseCase<String, Boolean> {
    /**
     * A null argument throws IllegalArgumentException before the repository is called.
     */
    override suspend fun invoke(data: String?): Boolean = repository.deletePaymentMethod(
        data ?: throw IllegalArgumentException(),
        credentialsManager.locationInfoValue
    )
}
