/*
 * Converts an identity token model into profile identity info.
 */
package com.weldaza.fma.mapping

import com.weldaza.fma.core.data.remote.model.IdentityTokenModel
import com.weldaza.fma.feature.profile.identity.UserIdentityInfo

/**
 * A null model gives three empty strings; "Ana Maria Lopez" gives first name "Ana" and last name
 * "Maria Lopez"; a single word gives an empty last name.
 */
fun IdentityTokenModel?.toProfileModel(): UserIdentityInfo =
    UserIdentityInfo(
        this?.email.orEmpty(),
        this?.name.orEmpty().substringBefore(' '),
        this?.name.orEmpty().substringAfter(' ', "")
    )
