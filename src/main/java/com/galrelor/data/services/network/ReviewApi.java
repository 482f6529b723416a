/*
 * Sends the app's review and rating calls as asynchronous HTTP requests. Each method builds a URL
 * from ApiEndpoints and hands it, with the default headers and the caller's Volley listeners, to
 * TokenRequestManager's enqueue methods. Those methods serialize any body with Gson, attach a
 * bearer token (refreshing it first if needed) and queue the request. Success or failure reaches
 * the caller only through the listeners, and the methods return nothing.
 */
package com.galrelor.data.services.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.galrelor.data.services.MBAuthWrapper;
import com.galrelor.domain.Rating;
import com.galrelor.domain.UserRelationToReview;
import com.galrelor.domain.apiModels.VisitReview;

import org.koin.java.KoinJavaComponent;

import kotlin.Lazy;

import static com.weldaza.fma.Application.requireInstance;
import static com.galrelor.connect.utils.ApiEndpoints.defaultHeaders;
import static com.galrelor.connect.utils.ApiEndpoints.markHelpfulUrl;
import static com.galrelor.connect.utils.ApiEndpoints.markNotHelpfulUrl;
import static com.galrelor.connect.utils.ApiEndpoints.ratingUrl;
import static com.galrelor.connect.utils.ApiEndpoints.ratingsByDateUrl;
import static com.galrelor.connect.utils.ApiEndpoints.ratingsUrl;
import static com.galrelor.connect.utils.ApiEndpoints.reviewUrl;
import static com.galrelor.connect.utils.ApiEndpoints.reviewsUrl;
import static com.galrelor.connect.utils.ApiEndpoints.userReviewRelationUrl;

public class ReviewApi {
    /**
     * Shared manager that builds, authorizes and queues every request sent from this class.
     */
    private TokenRequestManager requestManager;
    private Context context = requireInstance();
    /**
     * Koin's lazy injection resolves the auth wrapper on the first getValue call, not when this
     * object is constructed.
     */
    private final Lazy<MBAuthWrapper> authWrapper = KoinJavaComponent.inject(MBAuthWrapper.class);
    private MBAuthWrapper getAuthWrapper() { return authWrapper.getValue(); }

    public ReviewApi(TokenRequestManager requestManager) {
        this.requestManager = requestManager;
    }

    /**
     * The review object becomes the JSON body through Gson in buildRequest, and Void.class means
     * no response data reaches the listener.
     */
    public void postReview(VisitReview review, Response.Listener<Void> listener, Response.ErrorListener errorListener) {
        requestManager.enqueueRequestWithBody(Request.Method.POST, reviewsUrl(), Void.class, defaultHeaders(), review, listener, errorListener);
    }

    /**
     * The request goes out with no body because enqueueRequestNoBody passes a null body down to
     * buildRequest.
     */
    public void deleteReview(long id, Response.Listener<Void> listener, Response.ErrorListener errorListener) {
        requestManager.enqueueRequestNoBody(Request.Method.DELETE, reviewUrl(id), Void.class, defaultHeaders(), listener, errorListener);
    }

    public void markReviewHelpful(long id, Response.Listener<Void> listener, Response.ErrorListener errorListener) {
        // The empty string is not null, so buildRequest still runs it through Gson and sends a
        // JSON string literal (two quote characters) instead of sending no body.
        requestManager.enqueueRequestWithBody(Request.Method.POST, markHelpfulUrl(id), Void.class, defaultHeaders(), "", listener, errorListener);
    }

    public void getRatings(Response.Listener<Rating[]> listener, Response.ErrorListener errorListener) {
        // The user id is read when this method is called, so the ratings belong to whoever is
        // signed in at that moment.
        int userId = getAuthWrapper().getUserId();

        requestManager.enqueueRequestNoBody(Request.Method.GET, ratingsUrl(userId), Rating[].class, defaultHeaders(), listener, errorListener);
    }
    /**
     * The three ints go unchanged into ratingsByDateUrl, and the result comes back as an array.
     */
    public void getRatingsByDate(int decrementSite, int accessedCount, int startDay, Response.Listener<Rating[]> listener, Response.ErrorListener errorListener) {
        requestManager.enqueueRequestNoBody(Request.Method.GET, ratingsByDateUrl(decrementSite, accessedCount, startDay), Rating[].class, defaultHeaders(), listener, errorListener);
    }
    public void getRating(long reviewId, Response.Listener<Rating> listener, Response.ErrorListener errorListener) {
        requestManager.enqueueRequestNoBody(Request.Method.GET, ratingUrl(reviewId), Rating.class, defaultHeaders(), listener, errorListener);
    }
    public void getUserReviewRelation(long id, Response.Listener<UserRelationToReview> listener, Response.ErrorListener errorListener) {
        requestManager.enqueueRequestNoBody(Request.Method.GET, userReviewRelationUrl(id), UserRelationToReview.class, defaultHeaders(), listener, errorListener);
    }
    /**
     * Uses the same empty-string body handling as markReviewHelpful.
     */
    public void markReviewNotHelpful(long id, Response.Listener<Void> listener, Response.ErrorListener errorListener) {
        requestManager.enqueueRequestWithBody(Request.Method.POST, markNotHelpfulUrl(id), Void.class, defaultHeaders(), "", listener, errorListener);
    }
}
