package com.weldaza.fma.core.visit

/**
 * A calendar on the device that classes can be added to.
 */
data class CalendarItem(val id: Long, val name: String)
