/*
 * Renames the app's client request fields to the client API's params, with the subscriber id sent
 * as the site id.
 */
package com.weldaza.fma.core.data.remote.mapping

import com.weldaza.fma.client.params.GetClientsParams
import com.weldaza.fma.model.request.ClientParams

fun ClientParams.toClientRequest(): GetClientsParams =
    GetClientsParams(
        fetchCreditCard = withCreditCardInfo,
        sendAddUser = createAccountIfNotExists,
        siteId = subscriberId
    )
