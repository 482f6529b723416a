package com.weldaza.fma.feature.book.interactor

import com.weldaza.fma.core.visit.UseCase2
import com.weldaza.fma.data.repository.AuthorizationRequest
import com.weldaza.fma.data.repository.ClassRepository
import com.weldaza.fma.feature.book.domain.interactor.model.ClassDetailsState
import com.weldaza.fma.feature.book.domain.interactor.params.ClassDetailsParams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetClassDetailsState(
    private val classRepository: ClassRepository
) : UseCase2<ClassDetailsParams, ClassDetailsState> {

    override fun invoke(param: ClassDetailsParams?): Flow<ClassDetailsState> {
        if (param == null) throw IllegalArgumentException()
        return classRepository.fetchClassDetails(
            param.classId,
            param.siteId,
            AuthorizationRequest.NetworkWithRefreshQuery()
        ).map { ClassDetailsState(it) }
    }
}
