package com.weldaza.fma.feature.book.domain.interactor.params

/** The class [classId] of the site [siteId]. */
data class ClassDetailsParams(val classId: Long, val siteId: Long)
