package com.weldaza.fma.data.mapper

import com.galrelor.domain.ClassTypeObject
import com.weldaza.fma.core.visit.ClassDetails

/**
 * The class of the class details screen as the legacy sign-up and buy screens take it.
 */
object ClassBundleMapper {
    fun toClassBundle(classDetails: ClassDetails, isEnrollment: Boolean): ClassTypeObject =
        ClassTypeObject().apply { id = classDetails.classId }
}
