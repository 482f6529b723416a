/*
 * Holds a mutable refresh flag for loading site ids, false by default.
 */
package com.weldaza.fma.feature.profile.params2

data class GetUserSiteIdsParam(var forceRefresh: Boolean = false)
