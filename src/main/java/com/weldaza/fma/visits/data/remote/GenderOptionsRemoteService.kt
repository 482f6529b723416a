package com.weldaza.fma.visits.data.remote

import com.weldaza.fma.client.params.GenderOptionsRequest

/** A site's gender options from the servers. */
interface GenderOptionsRemoteService {
    /**
     * The request names the site.
     */
    suspend fun fetchGenderOptions(request: GenderOptionsRequest): List<GenderOptionDto>
}
