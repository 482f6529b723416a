/*
 * Runs ReviewDetailsViewModel against an in-memory reviews service, with no screen involved.
 * Reviews keeps the vote counts and the member's helpful mark. Each fetch turns the current values
 * into a Rating, so reloads show the votes already cast. The test observes the view model's
 * LiveData with an owner that is always resumed. It sets a loaded review, drains the main looper,
 * checks the values, votes up and checks again.
 */
package com.weldaza.fma.review

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.galrelor.android.auth.okhttp.domain.model.AccessToken
import com.galrelor.domain.Rating
import com.galrelor.domain.UserRelationToReview
import com.google.gson.Gson
import com.weldaza.fma.data.repository.AuthSession
import com.weldaza.fma.feature.profile.interactor.UserLoginStatus
import com.weldaza.fma.model.request.LoginCredentials
import com.weldaza.fma.reviews.interactor.GetReview
import com.weldaza.fma.reviews.interactor.GetUserRelationToReview
import com.weldaza.fma.reviews.interactor.ReviewVoteDown
import com.weldaza.fma.reviews.interactor.ReviewVoteUp
import com.weldaza.fma.visits.data.remote.ProfileApi
import com.weldaza.yogaroom.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubs.host.DeviceTest

/**
 * The review details dialog's view model over a reviews service that keeps the votes. Its binding, ReviewDetailBinding2,
 * includes the review header, which only the app's data-binding mapper can bind: the dialog's layout is checked once the
 * mapper is in the build.
 */
class ReviewDetailsViewModelTest : DeviceTest() {

    /**
     * All four interactors share one instance, so a vote cast through ReviewVoteUp shows up in the
     * next GetReview and GetUserRelationToReview.
     */
    private class Reviews : ProfileApi {
        var up = 3
        var down = 1
        var helpful = false

        override suspend fun getReviews(): List<Rating> = listOf(fetchReview(5L))
        /**
         * The counts are read at each call, so a fetch after voteUp returns the raised up count.
         */
        override suspend fun fetchReview(reviewId: Long): Rating = Gson().fromJson(
            """{"id":$reviewId,"visitId":9,"rating":4,"reviewText":"Lovely slow flow","upVotes":$up,"downVotes":$down,
               "staffName":"Asha","userFirstName":"Maya","userLastName":"Lind","visitName":"Yin Yoga"}""",
            Rating::class.java
        )
        override suspend fun fetchUserRelation(reviewId: Long): UserRelationToReview =
            Gson().fromJson("""{"markedHelpful":$helpful}""", UserRelationToReview::class.java)
        /**
         * Voting up both counts the vote and marks it helpful, so the reloaded relation reports
         * markedHelpful; voting down only counts.
         */
        override suspend fun voteUp(reviewId: Long) { up++; helpful = true }
        override suspend fun voteDown(reviewId: Long) { down++ }
    }

    private object SignedIn : AuthSession {
        /**
         * The session always reports signed in and has no token, so the view model treats the
         * member as signed in without any login.
         */
        override fun isLoggedIn() = true
        override fun observeLoggedIn(): Flow<Boolean> = flowOf(true)
        override fun getAccessToken(): AccessToken? = null
        override suspend fun refreshToken(oldAccessToken: String?): AccessToken? = null
        override suspend fun updateUser(credentials: LoginCredentials) {}
        override fun logout() {}
    }

    private class Owner : LifecycleOwner {
        /**
         * The owner starts RESUMED because LiveData only delivers to observers whose owner is at
         * least started.
         */
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override fun getLifecycle(): Lifecycle = registry
    }

    @Test
    fun `the details show the review and its votes, and voting up counts the vote and reloads the review`() {
        val reviews = Reviews()
        val viewModel = ReviewDetailsViewModel(UserLoginStatus(SignedIn), ReviewVoteUp(reviews),
            ReviewVoteDown(reviews), GetUserRelationToReview(reviews), GetReview(reviews))
        val owner = Owner()
        // Each LiveData the asserts read gets an empty observer, so it stays active and its value
        // is kept up to date while the view model works.
        listOf(viewModel.ratingTitle, viewModel.ratingLabel, viewModel.subtitle, viewModel.helpfulCount,
            viewModel.notHelpfulCount, viewModel.helpfulQueryRes, viewModel.voteUpEnabled, viewModel.voteRelatedFlag,
            viewModel.ratingEventsSource).forEach { it.observe(owner) {} }

        // The review is loaded through the same service, so the view model starts from the values
        // the fake holds.
        viewModel.setRating(loadReview(reviews))
        idle()

        assertEquals("Yin Yoga", viewModel.ratingTitle.value)
        assertEquals("Lovely slow flow", viewModel.ratingLabel.value)
        assertEquals("Asha", viewModel.subtitle.value)
        // 3 helpful and 1 not helpful come straight from the fake's starting up and down counts.
        assertEquals(3, viewModel.helpfulCount.value)
        assertEquals(1, viewModel.notHelpfulCount.value)
        assertEquals(R.string.rating_helpful_query, viewModel.helpfulQueryRes.value)
        // Voting up is allowed because the fake's relation starts with markedHelpful false.
        assertEquals(true, viewModel.voteUpEnabled.value)
        assertEquals(false, viewModel.voteRelatedFlag.value)
        assertEquals("Maya", viewModel.ratingCache.reviewerName.value)

        // This raises the fake's up count from 3 to 4 and sets helpful, then the view model
        // reloads both the review and her relation to it.
        viewModel.voteUp()
        idle()

        assertEquals(4, reviews.up)
        assertEquals(4, viewModel.helpfulCount.value)
        assertTrue(viewModel.ratingEventsSource.value is ReviewVoteState.Submitted)
        // Her vote is reloaded too: voting up is done and the thanks show.
        assertEquals(false, viewModel.voteUpEnabled.value)
        assertEquals(true, viewModel.voteRelatedFlag.value)
        assertEquals(R.string.feedback_thanks, viewModel.helpfulQueryRes.value)
    }

    /**
     * GetReview is a suspending invoke, so runBlocking calls it for review 5 outside any coroutine
     * scope.
     */
    private fun loadReview(reviews: Reviews) = kotlinx.coroutines.runBlocking { GetReview(reviews)(
        com.weldaza.fma.feature.reviews.domain.interactor.params.GetReviewParams(5L)) }

    private fun idle() {
        // Drained three times, so any work that another pass posts back to the main looper also
        // runs before the asserts.
        repeat(3) { shadowOf(Looper.getMainLooper()).idle() }
    }
}
