/*
 * Picks a string resource: thanks after an up or down vote, and the helpful query for any other
 * relation or for null.
 */
package com.weldaza.fma.review

import androidx.arch.core.util.Function
import com.weldaza.fma.core.visit.UserRelationToReview
import com.weldaza.yogaroom.R

class VoteLabelMapper : Function<UserRelationToReview?, Int> {
    override fun apply(it: UserRelationToReview?): Int = when (it) {
        UserRelationToReview.DownVote, UserRelationToReview.UpVote -> R.string.feedback_thanks
        else -> R.string.rating_helpful_query
    }
}
