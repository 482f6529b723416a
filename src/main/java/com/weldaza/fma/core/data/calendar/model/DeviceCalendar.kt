package com.weldaza.fma.core.data.calendar.model

/**
 * A calendar of the device's calendar provider.
 */
data class DeviceCalendar(val id: Long, val displayName: String)
