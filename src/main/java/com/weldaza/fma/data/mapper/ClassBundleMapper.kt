package com.weldaza.fma.data.mapper

import com.galrelor.domain.ClassTypeObject
import com.weldaza.fma.core.visit.BookingDateTime
import com.weldaza.fma.core.visit.ClassDetails

/**
 * The class of the class details screen as the legacy sign-up and buy screens take it.
 */
object ClassBundleMapper {
    fun toClassBundle(classDetails: ClassDetails, isEnrollment: Boolean): ClassTypeObject =
        ClassTypeObject().apply {
            id = classDetails.classId
            // classTypeId is a Long; toInt keeps only its low 32 bits.
            setClassScheduleId(classDetails.classTypeId.toInt())
            name = classDetails.className
            (classDetails.dateTime as? BookingDateTime.TimeRange)?.let {
                setStartDateTime(it.start.toString())
                setEndDateTime(it.end.toString())
            }
        }
}
