/*
 * Sends edited profile data to the backend as an add-or-update request for the current client. It
 * reads one value from the client-information flow, builds a Client holding only that client's id,
 * and then waits on the callback-based request from a suspend call.
 */
package com.weldaza.fma.feature.profile.interactor

import com.android.volley.Response
import com.weldaza.fma.core.visit.ClientInformation
import com.weldaza.fma.core.visit.UseCase
import com.weldaza.fma.feature.profile.presentation.ClientProfileState
import com.weldaza.fma.feature.profile.presentation.mappers.toRemoteClientParams
import com.weldaza.fma.model.AddOrUpdateClientResponse
import com.weldaza.fma.model.Client
import com.weldaza.fma.mindbody.request.AddOrUpdateClientsRequest
import kotlinx.coroutines.flow.first
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Receives a form, containing a new subscriber to be updated,
 * and performs an update call to the backend.
 */
class UpdateSubscriberData(
    private val getClientInformation: GetClientInformation,
) : UseCase<ClientProfileState, Client> {

    override suspend operator fun invoke(clientProfileState: ClientProfileState?): Client {
        // A null form throws IllegalArgumentException before any lookup or request.
        if (clientProfileState == null) throw IllegalArgumentException()

        // make sure existing client id is preserved
        val clientInformationFlow = getClientInformation.invoke()
        // Only the first emission is read; if it is not Found, error() throws
        // IllegalStateException and no request is sent.
        val clientInfo = clientInformationFlow.first() as? ClientInformation.Found
            ?: error("Client data was not available")

        // Only the id is copied; the new field values come from toRemoteClientParams.
        val existingClient = clientInfo.client.let { Client().apply { id = it.id } }

        // Suspends until a listener fires: an error resumes by throwing it, and a success returns
        // response.client.
        return suspendCoroutine { continuation ->
            AddOrUpdateClientsRequest(
                existingClient,
                clientProfileState.toRemoteClientParams(),
                Response.ErrorListener { error ->
                    continuation.resumeWithException(error)
                },
                Response.Listener<AddOrUpdateClientResponse> { response ->
                    continuation.resume(response.client)
                }
            ).execute()
        }
    }
}
