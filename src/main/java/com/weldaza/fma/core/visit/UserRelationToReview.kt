package com.weldaza.fma.core.visit

/**
 * How the signed-in user has voted on a review.
 */
sealed class UserRelationToReview {
    /**
     * At most one relation: up-voted, down-voted or not voted.
     */
    object UpVote : UserRelationToReview()
    object DownVote : UserRelationToReview()
    object NoVote : UserRelationToReview()
}
