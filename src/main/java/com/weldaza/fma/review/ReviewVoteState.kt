package com.weldaza.fma.review

import com.weldaza.fma.core.visit.Review

/**
 * The review shown in the details, as the user asks to rate it and after a vote updated it; Up and Down as the user
 * votes, Error when a vote fails.
 */
sealed class ReviewVoteState {
    /**
     * Each state has one meaning; Up and Down are single shared objects without data.
     */
    data class Submit(val review: Review) : ReviewVoteState()
    data class Submitted(val review: Review) : ReviewVoteState()
    object Up : ReviewVoteState()
    object Down : ReviewVoteState()
    data class Error(val value: Throwable) : ReviewVoteState()
}
