/*
 * Wraps the callback-based getPasses request in a suspend function that passes the request id and
 * options through unchanged. The caller stays suspended until ConnectV3SuccessListener or
 * ConnectV3ErrorListener, each given the continuation, resumes it.
 */
package com.weldaza.fma.classes.service

import com.weldaza.fma.visits.data.remote.ConnectV3DataSource
import com.weldaza.fma.core.data.remote.model.PassesResponse
import com.weldaza.fma.client.params.PassesRequest
import com.weldaza.fma.n.b.a.g.passes.UserPassService
import kotlinx.coroutines.suspendCancellableCoroutine

class ConnectV3RemoteDataSource(
    private val connectV3Api: UserPassService
) : ConnectV3DataSource {
    override suspend fun getConnectV3Data(params: PassesRequest): PassesResponse =
        suspendCancellableCoroutine { cont ->
            connectV3Api.getPasses(
                params.id,
                params.options,
                ConnectV3SuccessListener(cont),
                ConnectV3ErrorListener(cont)
            )
        }
}
