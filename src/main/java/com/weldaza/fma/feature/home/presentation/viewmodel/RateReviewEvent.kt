package com.weldaza.fma.feature.home.presentation.viewmodel

import com.weldaza.fma.core.visit.Review
import com.weldaza.fma.core.visit.VisitEntity

/** Where the last visit card's button leads: the member's review of the visit to edit, or the visit to rate. */
sealed class RateReviewEvent {
    data class Details(val review: Review) : RateReviewEvent()

    /**
     * The visit as toVisitEntity builds it: a day-only visit starts and ends at the start of its
     * day.
     */
    data class Prompt(val visit: VisitEntity) : RateReviewEvent()
}
