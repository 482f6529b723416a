/*
 * Looks up a client through ClientRepository, either as a Flow or with one suspend call. Both
 * paths build the same ClientParams from the caller's params plus three lookups: the location's
 * deferAddUser, the site setting allowNewClientsToCreateAccounts, and the selected site id. A
 * failure in either of the first two lookups is logged and replaced by a default, while a failure
 * to get the site id is rethrown. The repository receives AuthorizationRequest.LiveSource only
 * when loadFromNetwork is set.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.core.visit.ClientInformation
import com.weldaza.fma.core.visit.UseCase2
import com.weldaza.fma.data.repository.ClientRepository
import com.weldaza.fma.data.repository.AuthorizationRequest
import com.weldaza.fma.model.request.ClientParams
import com.weldaza.fma.feature.location.interactor.GetLocations
import com.weldaza.fma.feature.location.interactor.GetSelectedSiteId
import com.weldaza.fma.feature.location.interactor.GetSiteSettings
import com.weldaza.fma.feature.profile.params2.GetClientInformationParam
import com.weldaza.fma.feature.profile.params2.GetClientInformationParam.CreateAccountPolicy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import timber.log.Timber

class GetClientInformation(
    private val getWapGlobalSettings: GetLocations,
    private val getSubscriberId: GetSelectedSiteId,
    private val clientRepository: ClientRepository,
    private val getSiteSettings: GetSiteSettings
) : UseCase2<GetClientInformationParam, ClientInformation> {
    /**
     * The lookups run inside the flow builder, so they happen only when the flow is collected, and
     * again on each new collection.
     */
    override fun invoke(params: GetClientInformationParam?): Flow<ClientInformation> = flow {
        val findClientParams = getFindClientParam(params)
        // This is null when params is null or loadFromNetwork is false, and LiveSource only when
        // loadFromNetwork is true.
        val useCase = params?.takeIf { it.loadFromNetwork }?.let { AuthorizationRequest.LiveSource }

        emitAll(clientRepository.getClient(findClientParams, useCase))
    }

    suspend fun asSuspending(params: GetClientInformationParam?): ClientInformation {
        val findClientParams = getFindClientParam(params)
        val useCase = params?.takeIf { it.loadFromNetwork }?.let { AuthorizationRequest.LiveSource }

        return clientRepository.getClientSuspend(findClientParams, useCase)
    }

    private suspend fun getFindClientParam(params: GetClientInformationParam?): ClientParams {
        // The fallback of true makes addUserEnabled false, so IfNotDefferAddUser cannot create an
        // account after this lookup fails.
        val deferAddUser = try {
            getWapGlobalSettings.getLocation().deferAddUser
        } catch (e: Throwable) {
            Timber.e(e, "getFindClientParam: Error getting WapGlobalSettings for deferAddUser")
            true
        }
        // The fallback of false means no CreateAccountPolicy creates an account after this lookup
        // fails.
        val allowNewClientsToCreateAccounts = try {
            getSiteSettings.fetchSiteSettings().allowNewClientsToCreateAccounts
        } catch (e: Throwable) {
            Timber.e(e, "getFindClientParam: Error getting site settings")
            false
        }

        // There is no default site id, so the error is logged and then passed on to the collector
        // or suspend caller.
        val subscriberId = try {
            getSubscriberId.fetchSelectedSiteId()
        } catch (e: Throwable) {
            Timber.e(e, "getFindClientParam: Error getting subscriberId")
            throw e
        }
        return create(params, deferAddUser, allowNewClientsToCreateAccounts, subscriberId)
    }

    companion object {

        fun create(
            params: GetClientInformationParam?,
            deferAddUser: Boolean,
            allowNewClients: Boolean,
            subscriberId: Long
        ): ClientParams {

            // The comparison with true turns null params into false.
            val withCreditCardInfo = params?.withCreditCardInfo == true
            val addUserEnabled = !deferAddUser
            // Example: with IfNotDefferAddUser, allowNewClients true and deferAddUser true, the
            // result is true && false, which is false.
            var createAccountIfNotExists: Boolean =
                when (params?.createAccountIfNotExists) {

                    // User wanted create account only if entity is enabled.
                    CreateAccountPolicy.IfAccountCreationEnabled -> allowNewClients

                    // Create the account only if creation is enabled and adding the user is not deferred.
                    CreateAccountPolicy.IfNotDefferAddUser -> allowNewClients && addUserEnabled

                    // User does not want to create an account.
                    CreateAccountPolicy.Never -> false
                    // Null params also give null here, so they never create an account.
                    null -> false
                }

            return ClientParams(
                subscriberId,
                withCreditCardInfo,
                createAccountIfNotExists
            )
        }
    }
}
