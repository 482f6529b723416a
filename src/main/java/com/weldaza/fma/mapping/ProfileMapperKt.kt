package com.weldaza.fma.mapping

import com.weldaza.fma.core.data.remote.model.IdentityTokenModel
import com.weldaza.fma.feature.profile.identity.UserIdentityInfo

fun IdentityTokenModel?.toProfileModel(): UserIdentityInfo =
    UserIdentityInfo(
        this?.userId.orEmpty(),
        this?.email.orEmpty(),
        this?.name.orEmpty()
    )
