package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.core.visit.Review

/** Whether a past visit can be rated: already [Reviewed], not yet ([NoReview]), or not at all ([NotEligible]). */
sealed class PreviousVisitStatus {
    /**
     * Only Reviewed carries data; the other two are shared singletons.
     */
    data class Reviewed(val review: Review) : PreviousVisitStatus()

    object NoReview : PreviousVisitStatus()

    object NotEligible : PreviousVisitStatus()
}
