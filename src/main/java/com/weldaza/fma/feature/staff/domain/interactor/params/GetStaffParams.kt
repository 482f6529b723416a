package com.weldaza.fma.feature.staff.domain.interactor.params

/** The staff member [id] of the site [key]. */
data class GetStaffParams(val id: Long, val key: String)
