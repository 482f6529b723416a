package com.weldaza.fma.feature.navigation.params

/**
 * Parameters for fetching subscriber client state.
 *
 * @property gymId Gym id of the subscriber.
 */
data class GetSubscriberClientStateParam(
    val gymId: Long
)
