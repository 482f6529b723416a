package com.weldaza.fma.di

import com.weldaza.fma.deeplink.DeepLinkRepository
import com.weldaza.fma.feature.profile.ProfileScheduleViewModel
import com.weldaza.fma.feature.profile.interactor.CancelVisit
import com.weldaza.fma.feature.profile.interactor.ProfileScheduleVisits
import com.weldaza.fma.feature.video.interactor.BuildUriWithNonce
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ProfileMediaFactory :
    Function2<c, a, ProfileScheduleViewModel> {
    override fun invoke(
        scopedParams: c,
        params: a
    ): ProfileScheduleViewModel {
        return ProfileScheduleViewModel(
            profileScheduleVisits = scopedParams.get(ProfileScheduleVisits::class, null, null),
            cancelVisit = scopedParams.get(CancelVisit::class, null, null),
            deepLinkRepository = scopedParams.get(DeepLinkRepository::class, null, null),
            buildUriWithNonce = scopedParams.get(BuildUriWithNonce::class, null, null)
        )
    }
}
