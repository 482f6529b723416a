/*
 * Collects GetClientInformation with GetClientInformationParam(false) and emits only each client's
 * liability waiver state. It ignores its own params argument. mapLatest drops an unfinished
 * mapping when a newer client arrives.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.core.visit.UseCase2
import com.weldaza.fma.feature.profile.update.LiabilityAnswer
import com.weldaza.fma.feature.profile.params2.GetClientInformationParam
import com.weldaza.fma.feature.profile.update.liabilityWaiverAgreementState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest

class GetClientLiabilityWaiverAgreementState constructor(
    private val getClientInformation: GetClientInformation
) :
    UseCase2<Unit, LiabilityAnswer?> {

    override fun invoke(params: Unit?): Flow<LiabilityAnswer?> {
        return getClientInformation.invoke(
            GetClientInformationParam(false)
        ).mapLatest { it.liabilityWaiverAgreementState }
    }
}
