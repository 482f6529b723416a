/*
 * Loads the current user's enrollments with optional filters by building one GET URL through
 * ApiUtils and queuing it on the shared TokenRequestManager with auth headers.
 */
package com.galrelor.data.services.network;

import com.android.volley.Request;
import com.android.volley.Response;
import com.galrelor.android.util.api.request.ApiRequest;
import com.galrelor.connect.utils.ApiUtils;
import com.galrelor.domain.Enrollment;

import java.time.ZonedDateTime;

public class EnrollmentRequests {
    private TokenRequestManager apiClient;

    public EnrollmentRequests(TokenRequestManager apiClient) {
        this.apiClient = apiClient;
    }

    public ApiRequest<Enrollment[]> loadEnrollments(String authorizationToken, Integer scheduleId,
                                                     ZonedDateTime fromDate, ZonedDateTime toDate,
                                                     int[] scheduleTypeIds, Integer statusTypeId,
                                                     Integer[] classScheduleIds, Integer maxResults,
                                                     Response.Listener<Enrollment[]> listener,
                                                     Response.ErrorListener errorListener) {

        // Falls back to user id 0 when TokenRequestManager has no current user. The id then goes
        // into the URL along with the filters.
        int userId = (TokenRequestManager.getCurrentUser() != null) ? TokenRequestManager.getCurrentUser().getId() : 0;
        // Boxed filters may be null and are passed unchanged to ApiUtils. The URL builder's
        // argument order differs from this method's parameter order.
        return apiClient.enqueueRequestNoBody(Request.Method.GET,
                ApiUtils.getEnrollmentsUrl(scheduleId,
                        statusTypeId,
                        scheduleTypeIds,
                        classScheduleIds,
                        maxResults,
                        fromDate,
                        toDate, userId),
                Enrollment[].class,
                ApiUtils.getAuthHeaders(authorizationToken), listener, errorListener);
    }
}
