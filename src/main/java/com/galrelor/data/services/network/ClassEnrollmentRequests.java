/*
 * Wraps class-related REST calls: enrolling and cancelling, reading favorite classes, reading a
 * class's payment status and reading service categories. Each method builds a URL through ApiUtils
 * and picks headers. It then passes everything, with the caller's listeners, to the shared
 * TokenRequestManager and returns the request it gives back. Enrolment posts an
 * AddClientToClassModel body, and the other calls send none. The manager reference is the only
 * state kept between calls.
 */
package com.galrelor.data.services.network;

import com.android.volley.Request;
import com.android.volley.Response;
import com.weldaza.fma.Application;
import com.weldaza.fma.core.data.remote.model.ServiceCategory;
import com.galrelor.android.util.api.request.ApiRequest;
import com.galrelor.android.util.api.request.CancellableRequest;
import com.galrelor.connect.utils.ApiUtils;
import com.galrelor.domain.ClassPaymentStatus;
import com.galrelor.domain.FavoriteClass;
import com.galrelor.domain.apiModels.AddClientToClassModel;

import java.time.ZonedDateTime;

public class ClassEnrollmentRequests {
    /**
     * Set once in the constructor and shared by every call. Requests are queued through it rather
     * than sent from here.
     */
    private TokenRequestManager apiClient;

    public ClassEnrollmentRequests(TokenRequestManager apiClient) {
        Application.requireInstance();
        this.apiClient = apiClient;
    }

    /**
     * Enroll in a class with a given Id
     */
    public ApiRequest<Void> enrollInClass(String authorizationToken, long classId, int siteId, Response.Listener<Void> listener,
                                           Response.ErrorListener errorListener) {
        // The body carries only the class id, and the site goes into the URL.
        AddClientToClassModel clientToClassModel = new AddClientToClassModel(classId);
        return apiClient.enqueueRequestWithBody(Request.Method.POST, ApiUtils.getAddClientToClassUrl(siteId), Void.class,
                ApiUtils.getAuthHeaders(authorizationToken), clientToClassModel, listener, errorListener);
    }

    /**
     * Enroll in a class with a given Id, posting to a different enrollment endpoint than enrollInClass
     *
     * @param authorizationToken token used for the authorization header
     * @param classId class to enroll in
     * @param siteId site used to build the endpoint
     * @param listener called with successful enrollment
     * @param errorListener called if an error is returned
     */
    public ApiRequest<Void> enrollInClassForSite(String authorizationToken, long classId, int siteId, Response.Listener<Void> listener,
                               Response.ErrorListener errorListener) {
        AddClientToClassModel clientToClassModel = new AddClientToClassModel(classId);
        return apiClient.enqueueRequestWithBody(Request.Method.POST, ApiUtils.getAddClientToClassForSiteUrl(siteId), Void.class, ApiUtils.getAuthHeaders(authorizationToken),
                clientToClassModel, listener, errorListener);
    }

    /**
     * Only the count and the site reach the URL builder, and every other filter is passed as null.
     * A call with classCount 5 and siteId 42 therefore sets just those two values.
     */
    public ApiRequest<FavoriteClass[]> loadFavoriteClassesByCount(String authorizationToken, int classCount, int siteId,
                                                                   Response.Listener<FavoriteClass[]> listener, Response.ErrorListener errorListener) {
        return apiClient.enqueueRequestNoBody(Request.Method.GET, ApiUtils.getFavoriteClassesUrl(
                null, null, null, null, classCount, null, null, siteId, null),
                FavoriteClass[].class, ApiUtils.getAuthHeaders(authorizationToken), listener, errorListener);
    }

    public ApiRequest<FavoriteClass[]> loadFavoriteClasses(String authorizationToken, String favoriteType,
                                                            ZonedDateTime fromDate, ZonedDateTime toDate,
                                                            int[] scheduleTypeIds, Integer pageIndex, Integer pageSize, int siteId,
                                                            Response.Listener<FavoriteClass[]> listener, Response.ErrorListener errorListener) {
        // Unlike loadFavoriteClassesByCount, this passes the caller's filters and paging plus a
        // fixed false as the last URL argument. The count slot stays null.
        return apiClient.enqueueRequestNoBody(Request.Method.GET, ApiUtils.getFavoriteClassesUrl(
                favoriteType, pageIndex, pageSize, scheduleTypeIds, null, fromDate, toDate,
                siteId, false), FavoriteClass[].class, ApiUtils.getAuthHeaders(authorizationToken), listener, errorListener);
    }

    /**
     * The classes of the site's programs from one date to another, a page at a time (the signed-in user's state
     * with each).
     */
    public ApiRequest<FavoriteClass[]> getFavoriteClasses(String locationId, String siteId, ZonedDateTime fromDate,
                                                           ZonedDateTime toDate, int[] scheduleTypeIds, int pageSize,
                                                           int pageIndex, int userId,
                                                           Response.Listener<FavoriteClass[]> listener,
                                                           Response.ErrorListener errorListener) {
        // Sends ApiUtils default headers rather than auth headers. siteId must parse as an
        // integer, or Integer.parseInt throws NumberFormatException before anything is queued.
        return apiClient.enqueueRequestNoBody(Request.Method.GET, ApiUtils.getFavoriteClassesUrl(
                null, pageIndex, pageSize, scheduleTypeIds, null, fromDate, toDate, Integer.parseInt(siteId), null),
                FavoriteClass[].class, ApiUtils.getDefaultHeaders(), listener, errorListener);
    }

    public ApiRequest<ClassPaymentStatus> loadClassPaymentStatus(String authorizationToken, int classId, int siteId,
                                                                  Response.Listener<ClassPaymentStatus> listener,
                                                                  Response.ErrorListener errorListener) {
        // classId and siteId go into the URL in that order, and the response is parsed into a
        // single ClassPaymentStatus.
        return apiClient.enqueueRequestNoBody(Request.Method.GET,
                ApiUtils.getClassPaymentStatusUrl(classId, siteId),
                ClassPaymentStatus.class, ApiUtils.getAuthHeaders(authorizationToken), listener, errorListener);
    }

    public CancellableRequest<ServiceCategory[]> loadServiceCategories(String authorizationToken,
                                                                       Response.Listener<ServiceCategory[]> listener,
                                                                       Response.ErrorListener errorListener) {
        // Takes no site or class, so only the token varies between calls.
        return apiClient.enqueueRequestNoBody(Request.Method.GET, ApiUtils.getServiceCategoriesUrl(),
                ServiceCategory[].class, ApiUtils.getAuthHeaders(authorizationToken), listener, errorListener);
    }

    public ApiRequest<Void> cancelClassEnrollment(String authorizationToken, long classId, int siteId,
                                                   Response.Listener<Void> listener,
                                                   Response.ErrorListener errorListener) {
        // Same DELETE shape as cancelEnrollmentById but with a different URL builder. That builder
        // takes siteId before classId.
        return apiClient.enqueueRequestNoBody(Request.Method.DELETE,
                ApiUtils.getCancelClassEnrollmentUrl(siteId, classId),
                Void.class, ApiUtils.getAuthHeaders(authorizationToken), listener, errorListener);
    }

    /**
     * Parameter order differs from cancelClassEnrollment: classId comes before the token here, so
     * take care when switching a caller between the two.
     */
    public ApiRequest<Void> cancelEnrollmentById(long classId, String authorizationToken, int siteId,
                                                   Response.Listener<Void> listener,
                                                   Response.ErrorListener errorListener) {
        return apiClient.enqueueRequestNoBody(Request.Method.DELETE,
                ApiUtils.getCancelEnrollmentUrl(siteId, classId),
                Void.class,
                ApiUtils.getAuthHeaders(authorizationToken), listener, errorListener);
    }
}
