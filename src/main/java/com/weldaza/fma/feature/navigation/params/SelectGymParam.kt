package com.weldaza.fma.feature.navigation.params

/**
 * Parameters used when a user selects a gym.
 *
 * @property gymId Gym id for the selected location.
 */
data class SelectGymParam(
    val gymId: Long
)
