/*
 * Maps ClientInformation to a liability answer, and it never returns TENTATIVE.
 */
package com.weldaza.fma.feature.profile.update

import com.weldaza.fma.core.visit.ClientInformation

val ClientInformation.liabilityWaiverAgreementState: LiabilityAnswer
    get() = when (this) {
        is ClientInformation.Found -> {
            // A comparison with true treats a null liabilityRelease like false, so only an
            // explicit true gives YES.
            if (client.liabilityRelease == true) {
                LiabilityAnswer.YES
            } else {
                LiabilityAnswer.NO
            }
        }
        else -> LiabilityAnswer.NO
    }
