package com.weldaza.fma.visits.data.remote

import com.galrelor.connect.utils.Endpoint

/**
 * Gives the addresses of the servers the app talks to.
 */
interface EnvironmentManager {
    /**
     * Returns the endpoint of the current environment.
     */
    fun getEndpoint(): Endpoint
}
