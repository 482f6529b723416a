package com.weldaza.fma.feature.profile.presentation.mapper

import com.weldaza.fma.core.visit.Staff2

/** Names of a teacher as the review rows show them. */
object InstructorMapper {

    /** The teacher's first and last name, or "" when there is no teacher. */
    @JvmStatic
    fun getDisplayName(staff: Staff2?): String =
        listOfNotNull(staff?.firstName, staff?.lastName).filter { it.isNotBlank() }.joinToString(" ")
}
