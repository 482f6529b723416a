/*
 * Maps a remote staff record to the domain model, turning missing text fields into empty strings
 * and a missing assistant flag into false.
 */
package com.weldaza.fma.mapping

import com.weldaza.fma.core.data.remote.model.StaffDto
import com.weldaza.fma.core.visit.Staff2

/** Maps the API's staff members to the domain's. */
object StaffDomainMapper {
    fun toStaff(dto: StaffDto): Staff2 =
        Staff2(
            id = dto.id,
            firstName = dto.firstName ?: "",
            lastName = dto.lastName ?: "",
            imageUrl = dto.imageUrl ?: "",
            bio = dto.bio ?: "",
            isAssistant = dto.isAssistant ?: false
        )
}
