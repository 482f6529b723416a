/*
 * Builds authenticated appointment calls and hands each to the shared TokenRequestManager, passing
 * the HTTP method, URL, response class, headers and the caller's listeners. The user id, and the
 * token for visit lookups, come from an MBAuthWrapper that Koin resolves lazily on first use. The
 * other calls take the token as a parameter.
 */
package com.galrelor.data.services.network;

import com.android.volley.Request;
import com.android.volley.Response;
import com.weldaza.fma.Application;
import com.galrelor.android.util.api.request.CancellableRequest;
import com.galrelor.connect.utils.ApiUtils;
import com.galrelor.data.services.MBAuthWrapper;
import com.galrelor.domain.AppointmentTypeVisit;

import org.koin.java.KoinJavaComponent;

import kotlin.Lazy;

public class AppointmentRequests {
    /**
     * Resolved through Koin's lazy inject, so the wrapper is looked up only when getAuthWrapper
     * first calls getValue.
     */
    private final Lazy<MBAuthWrapper> authWrapper;
    private TokenRequestManager apiClient;

    private MBAuthWrapper getAuthWrapper() {
        return authWrapper.getValue();
    }

    public AppointmentRequests(TokenRequestManager apiClient) {
        Application.requireInstance();
        authWrapper = KoinJavaComponent.inject(MBAuthWrapper.class);
        this.apiClient = apiClient;
    }

    /**
     * Sends a DELETE with no body. The URL pairs the signed-in user's id from the auth wrapper
     * with the appointment id, while the token comes from the caller.
     */
    public void removeFromAppointment(long appointmentId, String authorizationToken, Response.Listener<Void> listener, Response.ErrorListener errorListener) {
        apiClient.enqueueRequestNoBody(Request.Method.DELETE, ApiUtils.getCancelAppointmentUrl(getAuthWrapper().getUserId(), appointmentId), Void.class,
                ApiUtils.getAuthHeaders(authorizationToken), listener, errorListener);
    }

    /**
     * The signed-in user's appointment visit at the site, with its cancel state.
     */
    public CancellableRequest<AppointmentTypeVisit> getAppointmentVisit(String siteId, long appointmentVisitId,
                                                                       Response.Listener<AppointmentTypeVisit> listener,
                                                                       Response.ErrorListener errorListener) {
        // siteId must be a decimal integer string, because Integer.parseInt throws
        // NumberFormatException otherwise, for example on "12a". The token is read from the auth
        // wrapper rather than passed in.
        return apiClient.enqueueRequestNoBody(Request.Method.GET, ApiUtils.getAppointmentVisitUrl(Integer.parseInt(siteId), appointmentVisitId),
                AppointmentTypeVisit.class, ApiUtils.getAuthHeaders(getAuthWrapper().getToken("")), listener, errorListener);
    }

    public CancellableRequest<AppointmentTypeVisit> loadAppointmentType(String authorizationToken, long appointmentTypeId,
                                                        Response.Listener<AppointmentTypeVisit> listener,
                                                        Response.ErrorListener errorListener) {
        return apiClient.enqueueRequestNoBody(Request.Method.GET, ApiUtils.getAppointmentTypeUrl(appointmentTypeId), AppointmentTypeVisit.class,
                ApiUtils.getAuthHeaders(authorizationToken), listener, errorListener);
    }
}
