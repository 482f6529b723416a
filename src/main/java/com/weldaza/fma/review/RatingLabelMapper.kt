/*
 * Gives the review's text, or an empty string when the review or its text is missing.
 */
package com.weldaza.fma.review

import androidx.arch.core.util.Function
import com.weldaza.fma.core.visit.Review

class RatingLabelMapper : Function<Review?, String> {
    override fun apply(it: Review?): String = it?.reviewText ?: ""
}
