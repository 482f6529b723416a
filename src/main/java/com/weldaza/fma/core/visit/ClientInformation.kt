package com.weldaza.fma.core.visit

import com.weldaza.fma.model.Client

/**
 * The signed-in user's client record at the selected studio, when there is one.
 */
sealed class ClientInformation {
    data class Found(val client: Client) : ClientInformation()

    /**
     * The user has no client record at the selected studio.
     */
    object NotFound : ClientInformation()
}
