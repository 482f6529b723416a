/*
 * Pairs a Long timestamp with an on/off flag.
 */
package com.weldaza.fma.feature.profile.params

class TimestampFlag(
    val timestamp: Long,
    val enabled: Boolean
)
