/*
 * Reacts to vote state changes on the reviews screen. Up and Down only record analytics events,
 * while Error and Submitted pass their payload to the owning ReviewsFragment.
 */
package com.weldaza.fma.reviews.ui

import androidx.lifecycle.Observer

import com.weldaza.fma.review.ReviewVoteState
import com.weldaza.fma.support.AnalyticsTracker

internal class VoteObserver<T>(private val reviewsFragment: ReviewsFragment): Observer<ReviewVoteState?> {

    /**
     * Up and Down are matched by equality and the other two by type, and null or any other state
     * is ignored.
     */
    override fun onChanged(value: ReviewVoteState?) {
        if (value == ReviewVoteState.Down) {
            AnalyticsTracker.getInstance().trackEvent("DownVote")
        } else if (value == ReviewVoteState.Up) {
            AnalyticsTracker.getInstance().trackEvent("UpVote")
        } else if (value is ReviewVoteState.Error) {
            reviewsFragment.handleVoteError(value.value)
        } else if (value is ReviewVoteState.Submitted) {
            reviewsFragment.handleVoteSuccess(value.review)
        }
    }

}
