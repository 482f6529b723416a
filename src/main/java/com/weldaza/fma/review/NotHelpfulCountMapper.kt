/*
 * Gives a review's down-vote count, or 0 when the review is null.
 */
package com.weldaza.fma.review

import androidx.arch.core.util.Function
import com.weldaza.fma.core.visit.Review

class NotHelpfulCountMapper : Function<Review?, Int> {
    override fun apply(it: Review?): Int = it?.downVotes ?: 0
}
