package com.weldaza.fma.di

import com.weldaza.fma.deeplink.DeepLinkRepository
import com.weldaza.fma.feature.profile.ProfileScheduleViewModel
import com.weldaza.fma.feature.profile.interactor.CancelVisit
import com.weldaza.fma.feature.profile.interactor.ProfileScheduleVisits
import com.weldaza.fma.feature.video.interactor.BuildUriWithNonce
import h.b.c.j.a
import h.b.c.m.c

internal object ProfileMediaFactory :
    Function2<c, a, ProfileScheduleViewModel> {
    override fun invoke(
        scopedParams: c,
        params: a
    ): ProfileScheduleViewModel {
        return ProfileScheduleViewModel(
            profileScheduleVisits = scopedParams.i(ProfileScheduleVisits::class, null, null),
            cancelVisit = scopedParams.i(CancelVisit::class, null, null),
            deepLinkRepository = scopedParams.i(DeepLinkRepository::class, null, null),
            buildUriWithNonce = scopedParams.i(BuildUriWithNonce::class, null, null)
        )
    }
}
