/*
 * Joins first and last name with one space, trimming neither part.
 */
package com.weldaza.fma.feature.profile.identity.format

import com.weldaza.fma.feature.profile.identity.UserIdentityInfo

fun UserIdentityInfo.fullName() = "$firstName $lastName"
