/*
 * Sends account-related calls: billing info, country and province lists, profile, sites,
 * preference updates and verification links. Some methods go through the manager's enqueue
 * helpers. Others build a GsonRequest themselves so they can set the activity tag or caching, then
 * pass it to addAuthorizedRequest, which adds the bearer token and queues it. The billing and
 * site-deletion URLs use the id of the user stored in the auth wrapper.
 */
package com.galrelor.data.services.network;

import android.content.Context;

import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.galrelor.android.api.sales.model.payments.BillingInfoItem;
import com.galrelor.android.util.network.request.GsonRequest;
import com.galrelor.data.services.MBAuthWrapper;
import com.galrelor.domain.Token;
import com.galrelor.domain.User;
import com.galrelor.domain.UserSite;
import com.galrelor.domain.WorldRegionCountry;
import com.galrelor.domain.WorldRegionProvince;

import org.koin.java.KoinJavaComponent;

import kotlin.Lazy;

import static com.weldaza.fma.Application.requireInstance;
import static com.galrelor.connect.utils.ApiEndpoints.authHeaders;
import static com.galrelor.connect.utils.ApiEndpoints.billingInfoUrl;
import static com.galrelor.connect.utils.ApiEndpoints.countriesUrl;
import static com.galrelor.connect.utils.ApiEndpoints.defaultHeaders;
import static com.galrelor.connect.utils.ApiEndpoints.deleteUserSiteUrl;
import static com.galrelor.connect.utils.ApiEndpoints.preferenceParams;
import static com.galrelor.connect.utils.ApiEndpoints.provincesUrl;
import static com.galrelor.connect.utils.ApiEndpoints.userPreferenceUrl;
import static com.galrelor.connect.utils.ApiEndpoints.verificationLinkUrl;
import static com.galrelor.connect.utils.ApiEndpoints.userProfileUrl;
import static com.galrelor.connect.utils.ApiEndpoints.userSitesUrl;

public class UserApi {

    private final Lazy<MBAuthWrapper> authWrapper = KoinJavaComponent.inject(MBAuthWrapper.class);
    private TokenRequestManager requestManager;
    private Context context = requireInstance();

    public UserApi(TokenRequestManager requestManager) {
        this.requestManager = requestManager;
    }

    private MBAuthWrapper getAuthWrapper() {
        return authWrapper.getValue();
    }

    public void getBillingInfo(Response.Listener<BillingInfoItem[]> listener, Response.ErrorListener errorListener) {
        // getCurrentUser never returns null, so with no stored user the URL uses the id of a newly
        // constructed User.
        requestManager.enqueueRequestNoBody(Request.Method.GET, billingInfoUrl(getCurrentUser().getId()), BillingInfoItem[].class, defaultHeaders(), listener, errorListener);
    }

    public void deleteBillingInfo(String billingInfoId, Response.Listener<Void> listener, Response.ErrorListener errorListener) {
        requestManager.enqueueRequestNoBody(Request.Method.DELETE, billingInfoUrl(getCurrentUser().getId(), billingInfoId), Void.class, defaultHeaders(), listener, errorListener);
    }

    public Request<WorldRegionCountry[]> getCountries(Response.Listener<WorldRegionCountry[]> listener, Response.ErrorListener errorListener) {
        // The token is checked up front because authHeaders needs it. If it is null, the listener
        // gets a ParseError wrapping an IllegalStateException, and the method returns null instead
        // of a request.
        Token token = getAuthWrapper().getToken();
        if (token == null) {
            IllegalStateException exception = new IllegalStateException("user token was unexpectedly null");
            errorListener.onErrorResponse(new ParseError(exception));
            return null;
        }
        // authHeaders is built from the current token, and addAuthorizedRequest then sets its own
        // Authorization header from the token it resolves.
        GsonRequest<WorldRegionCountry[]> request = new GsonRequest<>(Request.Method.GET, countriesUrl(), WorldRegionCountry[].class, authHeaders(token), listener, errorListener);

        request.setTag(TokenRequestManager.getCurrentActivity());
        requestManager.addAuthorizedRequest(request, context);
        request.setShouldCache(true);
        return request;
    }

    public Request<WorldRegionProvince[]> getProvinces(WorldRegionCountry selectedCountry, Response.Listener<WorldRegionProvince[]> listener, Response.ErrorListener errorListener) {
        Token token = getAuthWrapper().getToken();
        if (token == null) {
            IllegalStateException exception = new IllegalStateException("user token was unexpectedly null");
            errorListener.onErrorResponse(new ParseError(exception));
            return null;
        }
        // selectedCountry must be non-null because getId is called on it directly.
        GsonRequest<WorldRegionProvince[]> request = new GsonRequest<>(Request.Method.GET, provincesUrl(selectedCountry.getId()), WorldRegionProvince[].class, authHeaders(token), listener, errorListener);

        request.setTag(TokenRequestManager.getCurrentActivity());
        request.setShouldCache(true);
        // The context passed is the current activity, which is null if none is set. The manager
        // uses this context only for its connectivity check after a failed refresh.
        requestManager.addAuthorizedRequest(request, TokenRequestManager.getCurrentActivity());
        return request;
    }

    public User getCurrentUser() {
        final User user = getAuthWrapper().getUser();
        return user == null ? new User() : user;
    }

    /**
     * Built here, not through enqueue, so the request can be tagged with the current activity. No
     * handle is returned to the caller.
     */
    public void getUserProfile(Response.Listener<User> listener, Response.ErrorListener errorListener) {
        GsonRequest<User> request = new GsonRequest<>(Request.Method.GET, userProfileUrl(), User.class, defaultHeaders(), listener, errorListener);

        request.setTag(TokenRequestManager.getCurrentActivity());
        requestManager.addAuthorizedRequest(request, context);
    }

    public GsonRequest getUserSites(Response.Listener<UserSite[]> listener, Response.ErrorListener errorListener) {
        // Returns the built request so the caller can keep a reference to it.
        return requestManager.enqueueRequestNoBody(Request.Method.GET, userSitesUrl(), UserSite[].class, defaultHeaders(), listener, errorListener);
    }

    public void deleteUserSite(long siteId, Response.Listener<Void> listener, Response.ErrorListener errorListener) {
        requestManager.enqueueRequestNoBody(Request.Method.DELETE, deleteUserSiteUrl(getCurrentUser().getId(), siteId), Void.class, defaultHeaders(), listener, errorListener);
    }

    public void postUserPreference(long preferenceId, Long siteId, Response.Listener<Void> listener, Response.ErrorListener errorListener) {
        // The site id is turned into text for preferenceParams; a null Long becomes the string
        // "null". The empty body string goes straight into GsonRequest, so it is not run through
        // Gson.
        GsonRequest<Void> request = new GsonRequest<>(Request.Method.POST,
                userPreferenceUrl(preferenceId), Void.class, preferenceParams(String.valueOf(siteId)), "", listener, errorListener);

        request.setTag(TokenRequestManager.getCurrentActivity());
        requestManager.addAuthorizedRequest(request, context);
    }

    public void requestVerificationLink(long userId, long siteId, Response.Listener<Void> listener, Response.ErrorListener errorListener) {
        // Unlike the billing and site calls, the user id here comes from the argument, not from
        // the stored user.
        requestManager.enqueueRequestNoBody(Request.Method.POST, verificationLinkUrl(userId), Void.class, preferenceParams(String.valueOf(siteId)), listener, errorListener);
    }

}
