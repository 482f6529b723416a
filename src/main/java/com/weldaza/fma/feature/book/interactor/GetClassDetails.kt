/*
 * Loads one class's details once through the class repository, given the class and site ids from
 * the params.
 */
package com.weldaza.fma.feature.book.interactor

import com.weldaza.fma.core.visit.ClassDetails
import com.weldaza.fma.core.visit.UseCase
import com.weldaza.fma.data.repository.AuthorizationRequest
import com.weldaza.fma.data.repository.ClassRepository
import com.weldaza.fma.feature.book.domain.interactor.params.ClassDetailsParams

class GetClassDetails(
    private val classRepository: ClassRepository
) : UseCase<ClassDetailsParams, ClassDetails> {

    override suspend fun invoke(param: ClassDetailsParams?): ClassDetails {
        // Null is rejected because the use-case contract allows a nullable param, but this lookup
        // needs both ids.
        if (param == null) throw IllegalArgumentException()
        // Always requests a network query with refresh rather than cached details.
        return classRepository.getClassDetails(
            param.classId,
            param.siteId,
            AuthorizationRequest.NetworkWithRefreshQuery()
        )
    }
}
