package com.weldaza.fma.feature.book.domain.interactor.params

import com.weldaza.fma.core.visit.ClassDetails

/** Adds [classes] to the device calendar [calendarId]. */
data class AddClassesToCalendarParams(val calendarId: Long, val classes: List<ClassDetails>)
