/*
 * Loads one Staff2 by id and key from StaffRepository, throwing IllegalArgumentException on null
 * params or when nothing is found.
 */
package com.weldaza.fma.feature.staff.domain.interactor

import com.weldaza.fma.core.visit.UseCase
import com.weldaza.fma.core.visit.Staff2
import com.weldaza.fma.data.repository.StaffRepository
import com.weldaza.fma.feature.staff.domain.interactor.params.GetStaffParams

class GetStaff(
    private val staffRepository: StaffRepository,
) : UseCase<GetStaffParams?, Staff2> {
    override suspend fun invoke(params: GetStaffParams?): Staff2 {
        if (params == null) throw IllegalArgumentException()
        // The third argument is always null here, and a null result becomes an exception, so
        // callers never receive null.
        return staffRepository.fetchStaff(params.id, params.key, null)
            ?: throw IllegalArgumentException()
    }
}
