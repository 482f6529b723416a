/*
 * Builds a VisitQuery for one page of visits from an optional GetVisitsParam, filling in the user
 * id and the owner id as siteId. The direction decides the query's shape: UPCOMING sets startDate
 * to the current instant in UTC, while PREVIOUS sets endDate to that instant, sorts descending and
 * may ask for the signed-in state.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.client.params.VisitQuery
import com.weldaza.fma.common.data.remote.model.visits.VisitSignInState
import com.weldaza.fma.core.visit.UseCase
import com.weldaza.fma.core.feature.owner.provider.OwnerIdProvider
import com.weldaza.fma.feature.location.interactor.GetLocations
import com.weldaza.fma.feature.profile.update.VisitPeriod
import com.weldaza.fma.feature.profile.params2.GetVisitsParam
import java.time.ZoneOffset
import java.time.ZonedDateTime

class GetVisitsRequestBuilder(
    private val getUserId: GetUserId,
    private val getOwnerId: OwnerIdProvider,
    private val getWapGlobalSettings: GetLocations
) : UseCase<GetVisitsParam?, VisitQuery?> {
    /**
     * A null param, or one with neither direction, yields no date bounds, ascending order, page 1,
     * page size 7, the NONE sign-in state and null include flags.
     */
    override suspend fun invoke(param: GetVisitsParam?): VisitQuery {
        // The global settings are only fetched when previous visits are requested
        val signedInState =
            if (param?.direction == VisitPeriod.PREVIOUS && getWapGlobalSettings.getLocation()
                    .showVisitsCount
            ) VisitSignInState.IS_SIGNED_IN else VisitSignInState.NONE
        // Example: direction PREVIOUS, page 3 and no pageSize gives endDate now in UTC, no
        // startDate, page 3, pageSize 7 and descending true.
        return VisitQuery(
            getUserId.invoke(),
            includeWaitlist = param?.includeWaitlist,
            includeEnrollments = param?.includeEnrollments,
            includeAppointments = param?.includeAppointments,
            includeClasses = param?.includeClasses,
            siteId = getOwnerId.invoke(),
            startDate = if (param?.direction == VisitPeriod.UPCOMING) ZonedDateTime.now()
                .withZoneSameInstant(ZoneOffset.UTC) else null,
            endDate = if (param?.direction == VisitPeriod.PREVIOUS) ZonedDateTime.now()
                .withZoneSameInstant(ZoneOffset.UTC) else null,
            page = param?.page ?: 1,
            pageSize = param?.pageSize ?: 7,
            descending = param?.direction == VisitPeriod.PREVIOUS,
            signedInState = signedInState
        )
    }
}
