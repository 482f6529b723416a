package com.weldaza.fma.feature.book.interactor

import com.weldaza.fma.core.visit.ClassPaymentInfo
import com.weldaza.fma.core.visit.ClassStatus
import com.weldaza.fma.core.visit.UseCase2
import com.weldaza.fma.data.repository.AuthorizationRequest
import com.weldaza.fma.data.repository.ClassRepository
import com.weldaza.fma.feature.book.domain.interactor.model.ClassDetailsState
import com.weldaza.fma.feature.book.domain.interactor.params.ClassDetailsParams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

/**
 * A class as its details show it: an open class the member's passes don't pay for is booked by buying one (closed).
 * Without a payment status (a guest has none) the class shows as it is.
 */
class GetClassDetailsState(
    private val classRepository: ClassRepository
) : UseCase2<ClassDetailsParams, ClassDetailsState> {

    override fun invoke(param: ClassDetailsParams?): Flow<ClassDetailsState> {
        if (param == null) throw IllegalArgumentException()
        return classRepository.fetchClassDetails(
            param.classId,
            param.siteId,
            AuthorizationRequest.NetworkWithRefreshQuery()
        ).combine(
            classRepository.fetchClassPaymentStatus(param.classId, param.siteId, AuthorizationRequest.NetworkWithRefreshQuery())
                .map<ClassPaymentInfo, ClassPaymentInfo?> { it }.catch { emit(null) }
        ) { details, payment ->
            ClassDetailsState(
                if (details.status is ClassStatus.OpenStatus && payment?.isPaid == false) details.copy(status = ClassStatus.ClosedStatus) else details
            )
        }
    }
}
