/*
 * Writes classes to a device calendar through the class repository, updating the ones the calendar
 * already holds and inserting the rest.
 */
package com.weldaza.fma.feature.book.interactor

import com.weldaza.fma.core.visit.UseCase
import com.weldaza.fma.data.repository.ClassRepository
import com.weldaza.fma.feature.book.domain.interactor.params.AddClassesToCalendarParams

class AddClassesToCalendar(
    private val classRepository: ClassRepository
) : UseCase<AddClassesToCalendarParams, List<Long>> {

    /**
     * Returns only the list that insertClassDetails gives for the newly added classes; the updated
     * classes add nothing to it.
     */
    override suspend fun invoke(param: AddClassesToCalendarParams?): List<Long> {
        // A null param fails at once with an IllegalArgumentException that has no message.
        if (param == null) throw IllegalArgumentException()
        // A class already in the calendar is updated there, not added again.
        val inCalendar = classRepository.getClassIdsForCalendar(param.calendarId.toInt(), param.classes.map { it.classId })
        // The update and the insert take disjoint parts of param.classes, so each class is written
        // once.
        classRepository.updateClassDetails(param.classes.filter { it.classId in inCalendar })
        return classRepository.insertClassDetails(param.calendarId, param.classes.filter { it.classId !in inCalendar })
    }
}
