/*
 * Loads a single client by suspending until a ClientsRequest built from the params answers,
 * resuming with the client or the Volley error.
 */
package com.weldaza.fma.classes.service

import com.weldaza.fma.client.params.GetClientsParams
import com.weldaza.fma.mindbody.request.ClientsRequest
import com.weldaza.fma.model.Client
import com.weldaza.fma.visits.data.remote.ClientApi
import kotlinx.coroutines.suspendCancellableCoroutine

class ClientApiImpl(

) : ClientApi {

    override suspend fun getClient(params: GetClientsParams): Client {
        return suspendCancellableCoroutine { continuation ->
            val request = ClientsRequest(
                ClientErrorListener(continuation),
                ClientResponseListener(continuation),
                params.fetchCreditCard, params.sendAddUser, "${params.siteId}"
            )
            // Registered before execute, so cancelling the coroutine at any later point also
            // cancels the request in flight.
            continuation.invokeOnCancellation(CancelRequestHandler(request))
            request.execute()
        }
    }
}
