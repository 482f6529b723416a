package com.weldaza.fma.data.repository

import com.weldaza.fma.core.visit.Pass
import com.weldaza.fma.model.request.FindPassesParam
import kotlinx.coroutines.flow.Flow

/** The user's passes, from the cache or Connect v3 as [AuthorizationRequest] says. */
interface UserPassesRepository {
    /**
     * Each emission is a whole List of passes; [source] is nullable, so callers may pass null.
     */
    fun getUserPasses(findPassesParam: FindPassesParam, source: AuthorizationRequest?): Flow<List<Pass>>
}
