/*
 * Gives the reply text only when the review's response state is Responded; any other state, or a
 * null review, gives an empty string.
 */
package com.weldaza.fma.review

import androidx.arch.core.util.Function
import com.weldaza.fma.core.visit.Review
import com.weldaza.fma.core.visit.ReviewResponseState

class ThanksTextMapper : Function<Review?, String> {
    override fun apply(it: Review?): String =
        (it?.responseState as? ReviewResponseState.Responded)?.response?.responseText ?: ""
}
