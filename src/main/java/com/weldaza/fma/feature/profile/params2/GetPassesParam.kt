/*
 * Holds one flag telling the passes request whether to force a refresh.
 */
package com.weldaza.fma.feature.profile.params2

data class GetPassesParam(val forceRefresh: Boolean)
