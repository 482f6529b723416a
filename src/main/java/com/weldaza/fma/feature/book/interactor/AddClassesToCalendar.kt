package com.weldaza.fma.feature.book.interactor

import com.weldaza.fma.core.visit.UseCase
import com.weldaza.fma.data.repository.ClassRepository
import com.weldaza.fma.feature.book.domain.interactor.params.AddClassesToCalendarParams

class AddClassesToCalendar(
    private val classRepository: ClassRepository
) : UseCase<AddClassesToCalendarParams, List<Long>> {

    override suspend fun invoke(param: AddClassesToCalendarParams?): List<Long> {
        if (param == null) throw IllegalArgumentException()
        return classRepository.insertClassDetails(param.calendarId, param.classes)
    }
}
