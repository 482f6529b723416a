/*
 * Reduces a review vote response to an up-vote, a down-vote or no vote.
 */
package com.weldaza.fma.data.mapper

import com.weldaza.fma.core.visit.UserRelationToReview
import com.galrelor.domain.UserRelationToReview as UserRelationResponse

object UserRelationMapper {
    /**
     * Helpful is checked first, so a response marked both ways counts as an up-vote.
     */
    fun toUserRelationToReview(relation: UserRelationResponse): UserRelationToReview = when {
        relation.isMarkedHelpful -> UserRelationToReview.UpVote
        relation.isMarkedNotHelpful -> UserRelationToReview.DownVote
        else -> UserRelationToReview.NoVote
    }
}
