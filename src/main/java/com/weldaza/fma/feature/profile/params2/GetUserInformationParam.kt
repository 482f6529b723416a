/*
 * Holds one flag telling the user information request whether to force a refresh.
 */
package com.weldaza.fma.feature.profile.params2

data class GetUserInformationParam(val forceRefresh: Boolean)
