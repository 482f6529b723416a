/*
 * Holds the state of one review's detail screen and runs voting on it. setRating stores the review
 * in ratingState and, for an authenticated user, loads that user's relation to the review into
 * voteState. Every exposed text, count and flag is a Transformations.map over one of those two
 * LiveData, so posting to them updates the view. After a vote, refreshRating reloads the review
 * and the relation and emits Submitted, and any failure is posted as ReviewRelationEvent.Error.
 */
package com.weldaza.fma.review

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.api.ApiCaller
import com.weldaza.fma.api.Resource2
import com.weldaza.fma.api.SingleLiveEvent
import com.weldaza.fma.core.visit.Review
import com.weldaza.fma.core.visit.UserRelationToReview
import com.weldaza.fma.feature.profile.interactor.UserLoginStatus
import com.weldaza.fma.reviews.interactor.GetReview
import com.weldaza.fma.reviews.interactor.GetUserRelationToReview
import com.weldaza.fma.reviews.interactor.ReviewVoteDown
import com.weldaza.fma.reviews.interactor.ReviewVoteUp
import com.weldaza.fma.feature.reviews.domain.interactor.params.GetReviewParams
import com.weldaza.fma.feature.reviews.domain.interactor.params.GetUserRelationParams
import com.weldaza.fma.feature.reviews.domain.interactor.params.ReviewVoteDownParams
import com.weldaza.fma.feature.reviews.domain.interactor.params.ReviewVoteUpParams
import kotlinx.coroutines.launch

class ReviewDetailsViewModel(
    private val getUserLoginStatus: UserLoginStatus,
    private val reviewVoteUp: ReviewVoteUp,
    private val reviewVoteDown: ReviewVoteDown,
    private val getUserRelationToReview: GetUserRelationToReview,
    private val getReview: GetReview,
) : ViewModel() {

    /**
     * Stays null until setRating posts a review, and every vote and refresh path reads the review
     * id from here.
     */
    private val ratingState = MutableLiveData<Review?>()
    /**
     * Written only by submitRating, so it stays null until a relation has loaded and the vote
     * mappers then receive null.
     */
    private val voteState = MutableLiveData<UserRelationToReview?>()

    val ratingCache = ReviewSummary()

    val ratingTitle: LiveData<String> = Transformations.map(ratingState, RatingTitleMapper())
    val ratingLabel: LiveData<String> = Transformations.map(ratingState, RatingLabelMapper())
    val helpfulCount: LiveData<Int> = Transformations.map(ratingState, HelpfulCountMapper())
    val notHelpfulCount: LiveData<Int> = Transformations.map(ratingState, NotHelpfulCountMapper())
    val relationEnabled: LiveData<Boolean> = Transformations.map(ratingState, RelationEnabledMapper())
    val subtitle: LiveData<String> = Transformations.map(ratingState, SubtitleMapper())
    val thanksText: LiveData<String> = Transformations.map(ratingState, ThanksTextMapper())
    val submitting: MutableLiveData<Boolean> = MutableLiveData(false)
    val voteUpEnabled: LiveData<Boolean> = Transformations.map(voteState, VoteUpEnabledMapper())
    val voteDownEnabled: LiveData<Boolean> = Transformations.map(voteState, VoteDownEnabledMapper())
    val ownReviewFlag: LiveData<Boolean> = Transformations.map(voteState, OwnReviewFlagMapper())
    val voteRelatedFlag: LiveData<Boolean> = Transformations.map(voteState, VoteRelatedFlagMapper())
    val helpfulQueryRes: LiveData<Int> = Transformations.map(voteState, VoteLabelMapper())

    /**
     * These private event sources are exposed below as read-only LiveData: rating events carry
     * Submit and Submitted, and relation events carry errors.
     */
    private val ratingEvents = SingleLiveEvent<ReviewVoteState>()
    val ratingEventsSource: LiveData<ReviewVoteState> = ratingEvents
    private val relationEvents = SingleLiveEvent<ReviewRelationEvent>()
    val relationEventsSource: LiveData<ReviewRelationEvent> = relationEvents

    fun voteUp() {
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so value is read directly here; because
            // setRating uses postValue, a vote made before that post lands finds null and does
            // nothing.
            val rating = ratingState.value ?: return@launch
            // A successful vote is not applied locally; the review is fetched again so the counts
            // come from the server.
            when (val result = ApiCaller.call { reviewVoteUp(ReviewVoteUpParams(rating.id)) }) {
                is Resource2.Failure -> relationEvents.postValue(ReviewRelationEvent.Error(result.error))
                is Resource2.Success -> refreshRating()
            }
        }
    }

    fun voteDown() {
        viewModelScope.launch {
            val rating = ratingState.value ?: return@launch
            when (val result = ApiCaller.call { reviewVoteDown(ReviewVoteDownParams(rating.id)) }) {
                is Resource2.Failure -> relationEvents.postValue(ReviewRelationEvent.Error(result.error))
                is Resource2.Success -> refreshRating()
            }
        }
    }

    /**
     * The cache updates at once, while ratingState is posted and lands later; the relation is
     * requested with the parameter, so it does not wait for that post.
     */
    fun setRating(rating: Review) {
        ratingCache.update(rating)
        ratingState.postValue(rating)
        if (getUserLoginStatus.isAuthenticated()) {
            submitRating(rating)
        }
    }

    /**
     * Posts Submit only when a review is already set, and posts nothing otherwise.
     */
    fun emitRatingEvent() {
        ratingState.value?.let {
            ratingEvents.postValue(ReviewVoteState.Submit(it))
        }
    }

    // Loads how the signed-in user has voted on this review
    private fun submitRating(rating: Review) {
        viewModelScope.launch {
            when (val result = ApiCaller.call { getUserRelationToReview(GetUserRelationParams(rating.id)) }) {
                is Resource2.Failure -> relationEvents.postValue(ReviewRelationEvent.Error(result.error))
                is Resource2.Success -> voteState.postValue(result.data)
            }
        }
    }

    /**
     * Suspends in the caller's coroutine, so it runs only after the vote call has returned.
     */
    private suspend fun refreshRating() {
        val result = ApiCaller.call {
            // A missing current id, or a null review from getReview, throws
            // IllegalArgumentException inside the call block instead of producing data.
            val id = ratingState.value?.id
            getReview(GetReviewParams(id ?: throw IllegalArgumentException()))
                ?: throw IllegalArgumentException()
        }

        when (result) {
            is Resource2.Failure -> relationEvents.postValue(ReviewRelationEvent.Error(result.error))
            is Resource2.Success -> {
                // The refreshed review is posted, then its relation is reloaded in a new
                // coroutine, and only then is Submitted emitted.
                result.data.let {
                    ratingState.postValue(it)
                    submitRating(it)
                    ratingEvents.postValue(ReviewVoteState.Submitted(it))
                }
            }
        }
    }
}
