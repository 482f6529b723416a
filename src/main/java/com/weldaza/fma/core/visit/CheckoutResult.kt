package com.weldaza.fma.core.visit

/**
 * Who teaches a class: nobody assigned, its instructor, or a substitute.
 */
sealed class CheckoutResult {
    /**
     * Home cards list the staff of either trainer case as attendees. NoTrainer gives none.
     */
    object NoTrainer : CheckoutResult()

    data class AssignedTrainer(val staff: Staff2) : CheckoutResult()

    data class SubstituteTrainer(val staff: Staff2) : CheckoutResult()
}
