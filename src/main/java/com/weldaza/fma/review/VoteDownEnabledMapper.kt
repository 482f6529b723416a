/*
 * True when a relation is known and it is not already a down vote; null gives false.
 */
package com.weldaza.fma.review

import androidx.arch.core.util.Function
import com.weldaza.fma.core.visit.UserRelationToReview

class VoteDownEnabledMapper : Function<UserRelationToReview?, Boolean> {
    override fun apply(it: UserRelationToReview?): Boolean = it != null && it != UserRelationToReview.DownVote
}
