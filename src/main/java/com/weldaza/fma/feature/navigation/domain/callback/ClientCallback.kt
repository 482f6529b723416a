/*
 * Receives a client lookup result, where client and exception may each be null, or a dismissal.
 */
package com.weldaza.fma.feature.navigation.domain.callback

import com.weldaza.fma.model.Client

interface ClientCallback {
    fun onClientResult(client: Client?, e: Exception?)
    fun onDismiss()

}
