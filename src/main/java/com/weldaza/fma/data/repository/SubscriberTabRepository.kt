/*
 * Streams the schedule tabs that a tab request selects, from the source the caller picks.
 */
package com.weldaza.fma.data.repository

import com.weldaza.fma.core.visit.SubscriberTab
import com.weldaza.fma.model.request.TabRequest
import kotlinx.coroutines.flow.Flow

interface SubscriberTabRepository {
    fun getSubscriberTabs(request: TabRequest, source: AuthorizationRequest?): Flow<List<SubscriberTab>>
}
