package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.core.visit.GymSettings

/**
 * Maps the studio's settings to the Profile tab's pages.
 */
object ProfileStateMapper {

    /** The Passes page links to Buy when the studio sells services in the app. */
    fun toPassesViewConfig(settings: GymSettings): PassesViewConfig = PassesViewConfig(settings.buyServicesEnabled)
}
