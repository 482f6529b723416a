package com.weldaza.fma.feature.profile.presentation

/** How the Passes page shows: whether the studio sells online ([enabled]: the empty row links to Buy). */
data class PassesViewConfig(val enabled: Boolean)
