/*
 * Lists the user's calendars straight from the class repository; the Unit param is ignored, so
 * null works too.
 */
package com.weldaza.fma.feature.book.interactor

import com.weldaza.fma.core.visit.CalendarItem
import com.weldaza.fma.core.visit.UseCase
import com.weldaza.fma.data.repository.ClassRepository

class GetUserCalendars(
    private val classRepository: ClassRepository
) : UseCase<Unit, List<CalendarItem>> {

    override suspend fun invoke(param: Unit?): List<CalendarItem> = classRepository.getUserCalendars()
}
