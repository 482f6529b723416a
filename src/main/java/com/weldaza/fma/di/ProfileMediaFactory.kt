/*
 * Builds a ProfileScheduleViewModel from four scope lookups: the schedule-visits interactor, visit
 * cancellation, the deep link repository and BuildUriWithNonce. A new view model is created on
 * each call.
 */
package com.weldaza.fma.di

import com.weldaza.fma.core.feature.deeplink.repository.DeepLinkRepository
import com.weldaza.fma.feature.profile.ProfileScheduleViewModel
import com.weldaza.fma.feature.profile.interactor.CancelVisit
import com.weldaza.fma.feature.profile.interactor.GetProfileScheduleVisits as ProfileScheduleVisits
import com.weldaza.fma.feature.video.interactor.BuildUriWithNonce
import org.koin.core.parameter.DefinitionParameters as a
import org.koin.core.scope.Scope as c

internal object ProfileMediaFactory :
    Function2<c, a, ProfileScheduleViewModel> {
    override fun invoke(
        scopedParams: c,
        params: a
    ): ProfileScheduleViewModel {
        // GetProfileScheduleVisits is referenced through its import alias ProfileScheduleVisits.
        // All four dependencies are resolved without a qualifier or parameters before the
        // constructor runs, so a missing definition for any of them stops the view model from
        // being created.
        return ProfileScheduleViewModel(
            getProfileScheduleVisits = scopedParams.get(ProfileScheduleVisits::class, null, null),
            cancelVisit = scopedParams.get(CancelVisit::class, null, null),
            deepLinkRepository = scopedParams.get(DeepLinkRepository::class, null, null),
            buildUriWithNonce = scopedParams.get(BuildUriWithNonce::class, null, null)
        )
    }
}
