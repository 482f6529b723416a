/*
 * Holds one required flag telling the user sites request whether to refresh.
 */
package com.weldaza.fma.feature.profile.params2

data class GetUserSitesParam(val forceRefresh: Boolean)
