/*
 * Holds a user's country and an optional province.
 */
package com.weldaza.fma.feature.profile.update

import com.weldaza.fma.core.visit.Country
import com.weldaza.fma.core.visit.Province

data class UserRegion(
    val country: Country,
    val province: Province?
)
