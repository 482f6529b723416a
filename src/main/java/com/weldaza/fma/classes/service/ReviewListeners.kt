/*
 * Volley callbacks that turn review-service answers into results of suspended coroutines. Each
 * success listener resumes its continuation with the answer, and each error listener fails it with
 * the VolleyError.
 */
package com.weldaza.fma.classes.service

import com.android.volley.Response
import com.android.volley.VolleyError
import com.galrelor.domain.Rating
import com.galrelor.domain.UserRelationToReview
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** The reviews service's answers, each resuming the call waiting for it (ReviewsRemoteDataSource). */
class ReviewsSuccessListener(private val cont: CancellableContinuation<List<Rating>>) : Response.Listener<Array<Rating>> {
    /**
     * A null array resumes with an empty list. Otherwise the array becomes a list in the same
     * order.
     */
    override fun onResponse(response: Array<Rating>?) = cont.resume(response?.toList().orEmpty())
}

class ReviewSuccessListener(private val cont: CancellableContinuation<Rating>) : Response.Listener<Rating> {
    override fun onResponse(response: Rating) = cont.resume(response)
}

class UserRelationSuccessListener(private val cont: CancellableContinuation<UserRelationToReview>) :
    Response.Listener<UserRelationToReview> {
    override fun onResponse(response: UserRelationToReview) = cont.resume(response)
}

/**
 * Delete and update both answer with an empty Void body, so each resumes with Unit.
 */
class DeleteReviewSuccessListener(private val cont: CancellableContinuation<Unit>) : Response.Listener<Void> {
    override fun onResponse(response: Void?) = cont.resume(Unit)
}

class UpdateReviewSuccessListener(private val cont: CancellableContinuation<Unit>) : Response.Listener<Void> {
    override fun onResponse(response: Void?) = cont.resume(Unit)
}

/** Fails the waiting call with the service's error. */
open class ReviewsErrorListener(private val cont: CancellableContinuation<*>) : Response.ErrorListener {
    /**
     * Open, so the per-request error listeners below can reuse this behaviour.
     */
    override fun onErrorResponse(error: VolleyError) = cont.resumeWithException(error)
}

/**
 * This class and the three after it add nothing to ReviewsErrorListener and differ only by name.
 */
class ReviewErrorListener(cont: CancellableContinuation<*>) : ReviewsErrorListener(cont)

class UserRelationErrorListener(cont: CancellableContinuation<*>) : ReviewsErrorListener(cont)

class DeleteReviewErrorListener(cont: CancellableContinuation<*>) : ReviewsErrorListener(cont)

class UpdateReviewErrorListener(cont: CancellableContinuation<*>) : ReviewsErrorListener(cont)
