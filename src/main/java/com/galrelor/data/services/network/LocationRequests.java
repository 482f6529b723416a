/*
 * Issues site-scoped location calls. Location lists, requested location settings and the liability
 * release use site headers and go through the shared TokenRequestManager queue. uploadFile instead
 * builds its own multipart POST and adds it as an authorized request. Only the upload reads the
 * access token, from an MBAuthWrapper resolved lazily through Koin.
 */
package com.galrelor.data.services.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.weldaza.fma.Application;
import com.weldaza.fma.support.FileUtils;
import com.weldaza.fma.visits.data.remote.LocationSettingsResponse;
import com.galrelor.android.util.api.request.ApiRequest;
import com.galrelor.android.util.api.request.multipart.MultipartRequest;
import com.galrelor.connect.utils.ApiUtils;
import com.galrelor.data.services.MBAuthWrapper;
import com.galrelor.domain.LiabilityRelease;
import com.galrelor.domain.Location;

import org.koin.java.KoinJavaComponent;

import java.io.File;
import java.util.Map;

import kotlin.Lazy;

public class LocationRequests {
    /**
     * Captured when the object is built and passed to addAuthorizedRequest on each upload.
     */
    private Context context = Application.requireInstance();
    private final Lazy<MBAuthWrapper> authWrapper = KoinJavaComponent.inject(MBAuthWrapper.class);
    private TokenRequestManager apiClient;

    private MBAuthWrapper getAuthWrapper() {
        return authWrapper.getValue();
    }

    public LocationRequests(TokenRequestManager apiClient) {
        this.apiClient = apiClient;
    }

    public ApiRequest<Location[]> loadLocations(int siteId, Response.Listener<Location[]> listener, Response.ErrorListener errorListener) {
        // No token is sent, and the site id goes in the headers rather than the URL.
        return apiClient.enqueueRequestNoBody(Request.Method.GET, ApiUtils.getLocationsUrl(), Location[].class,
                ApiUtils.getSiteHeaders(siteId), listener, errorListener);
    }

    public ApiRequest<LocationSettingsResponse> loadLocationSettings(int siteId, Map<String, Object> settingsToRequest, Response.Listener<LocationSettingsResponse> listener, Response.ErrorListener errorListener) {
        // ApiUtils turns the map's entries into the URL, and the site again travels in the
        // headers.
        return apiClient.enqueueRequestNoBody(Request.Method.GET, ApiUtils.getLocationSettingsUrl(settingsToRequest), LocationSettingsResponse.class, ApiUtils.getSiteHeaders(siteId),
                listener, errorListener);
    }

    public ApiRequest<LiabilityRelease> loadLiabilityRelease(int siteId, Response.Listener<LiabilityRelease> listener, Response.ErrorListener errorListener) {
        return apiClient.enqueueRequestNoBody(Request.Method.GET, ApiUtils.getLiabilityReleaseUrl(), LiabilityRelease.class,
                ApiUtils.getSiteHeaders(siteId), listener, errorListener);
    }

    /*
     * The file is sent as a multipart request, with its bytes under the "Data" key
     */
    public void uploadFile(File file, int siteId, Response.Listener<Void> listener, Response.ErrorListener errorListener) {

        // The whole file is read into memory before the request is built, so file size bounds
        // memory use here.
        byte[] bytes = FileUtils.readFileBytes(file);
        MultipartRequest<Void> multipartRequest = new MultipartRequest<>(Request.Method.POST,
                ApiUtils.getUploadUrl(), Void.class, ApiUtils.getUploadHeaders(getAuthWrapper().getAccessToken(), String.valueOf(siteId)), listener, errorListener,
                new String[]{"Data"}, new String[]{file.getName()}, new byte[][]{bytes});

        // Tagging with the current activity lets Volley's cancelAll remove this request together
        // with others that carry the same tag.
        multipartRequest.setTag(TokenRequestManager.getCurrentActivity());
        apiClient.addAuthorizedRequest(multipartRequest, context);

    }
}
