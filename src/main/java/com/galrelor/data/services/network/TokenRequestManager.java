/*
 * A process-wide singleton that owns the Volley queue and attaches bearer tokens to outgoing API
 * requests. A call goes through enqueueRequestWithBody, then buildRequest (Gson JSON body), then
 * addAuthorizedRequest, then refreshToken. If the stored token needs a refresh and one is already
 * running, the request waits in pendingRequests. When the refresh ends, finishRefresh clears the
 * refreshing flag and flushPendingRequests sends the waiting requests with the new token. The
 * refresh POST itself goes through addToQueue, so it never waits on its own refresh. The class
 * also creates, on first use, the API wrappers that share this instance.
 */
package com.galrelor.data.services.network;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.weldaza.fma.core.data.remote.mapping.RefreshBodyMapper;
import com.weldaza.fma.support.AnalyticsTracker;
import com.google.gson.Gson;
import com.galrelor.android.util.TaskCallback;
import com.galrelor.android.util.network.auth.token.AuthToken;
import com.galrelor.android.util.network.auth.token.TokenRefresher;
import com.galrelor.android.util.api.request.CancellableRequest;
import com.galrelor.android.util.network.request.GsonRequest;
import com.galrelor.android.util.network.request.MapRequest;
import com.galrelor.connect.utils.NetworkUtils;
import com.galrelor.data.services.MBAuthWrapper;
import com.galrelor.domain.RefreshTokenModel;
import com.galrelor.domain.Token;
import com.galrelor.domain.User;
import com.newrelic.agent.android.instrumentation.Instrumented;

import org.koin.java.KoinJavaComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Lazy;

import static com.weldaza.fma.Application.requireInstance;
import static com.galrelor.connect.utils.ApiEndpoints.tokenHeaders;
import static com.galrelor.connect.utils.ApiEndpoints.tokenUrl;
import timber.log.Timber;

@Instrumented
public class TokenRequestManager implements TokenRefresher {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static TokenRequestManager instance;

    /**
     * Static, so API classes can tag requests with it without holding a manager.
     */
    private static FragmentActivity currentActivity;
    private static final Lazy<MBAuthWrapper> authWrapper = KoinJavaComponent.inject(MBAuthWrapper.class);

    private RequestQueue requestQueue;
    /**
     * Requests parked while a refresh is running; only flushPendingRequests sends and clears them.
     */
    private ArrayList<CancellableRequest<?>> pendingRequests = new ArrayList<>();
    /**
     * Set true when refreshToken starts a refresh and set false in finishRefresh after either
     * outcome.
     */
    private AtomicBoolean refreshing = new AtomicBoolean(false);
    /**
     * Callbacks stay registered after they run, so each later flush with a non-null token calls
     * them again.
     */
    private List<TaskCallback<AuthToken>> tokenCallbacks = new ArrayList<>();

    // APIs
    private UserApi userApi;
    private TokenApi tokenApi;
    private LocationRequests contactApi;
    private ReviewApi reviewApi;
    private EnrollmentRequests clientApi;
    private ClassEnrollmentRequests appointmentApi;
    private AppointmentRequests sessionApi;

    private Gson gson;


    /**
     * Builds the queue from the application instance, so the queue exists as soon as getInstance
     * returns.
     */
    private TokenRequestManager() {
        this.gson = new Gson();
        initRequestQueue(requireInstance());
    }

    public static FragmentActivity getCurrentActivity() {
        return currentActivity;
    }

    private static MBAuthWrapper getAuthWrapper() {
        return authWrapper.getValue();
    }

    /**
     * Synchronized so two threads making the first call cannot create two managers with two
     * queues.
     */
    public static synchronized TokenRequestManager getInstance() {
        if (instance == null)
            instance = new TokenRequestManager();
        return instance;
    }

    @Deprecated
    public static User getCurrentUser() {
        // Falls back to a new empty User, so callers can read fields without checking for null.
        final User user = getAuthWrapper().getUser();
        return user == null ? new User() : user;
    }

    public static synchronized void setCurrentActivity(FragmentActivity activity) {
        currentActivity = activity;
    }

    public <T> GsonRequest<T> enqueueRequestNoBody(int method,
                                                   String url,
                                                   final Class<T> type,
                                                   Map<String, String> headers,
                                                   Response.Listener<T> listener,
                                                   Response.ErrorListener errorListener) {
        // Passing a null body makes buildRequest send no JSON body.
        return enqueueRequestWithBody(method, url, type, headers, null, listener, errorListener);
    }

    public <T> GsonRequest<T> enqueueRequestWithBody(int method,
                                                     String url,
                                                     final Class<T> type,
                                                     Map<String, String> headers,
                                                     Object body,
                                                     Response.Listener<T> listener,
                                                     Response.ErrorListener errorListener) {
        GsonRequest<T> request = buildRequest(method, url, type, headers, body, listener, errorListener);
        // The application instance is the context later used for the connectivity check if
        // refreshing fails.
        addAuthorizedRequest(request, requireInstance());
        return request;
    }

    /**
     * Synchronized with refreshToken on this instance, so the check of the refreshing flag and the
     * start of a refresh cannot interleave with another caller. The call is reentrant because both
     * methods lock the same object.
     */
    public synchronized void addAuthorizedRequest(final CancellableRequest request, final Context context) {

        AuthToken token = getAuthWrapper().getToken();
        if (token == null) {
            // With no stored token the request fails at once with a 401 response that has no body
            // or headers, and nothing goes over the network.
            request.deliverError(new VolleyError(new NetworkResponse(401, null, false, 0, null)));
            return;
        }
        final boolean tokenExpired = token.needsRefresh();
        final boolean isRefreshing = isRefreshing();
        // Only an expired token combined with a refresh already running parks the request. An
        // expired token with no refresh running starts one below, and a valid token is used right
        // away even mid-refresh.
        if (tokenExpired && isRefreshing) {
            // If token is expired, and we are refreshing, then we queue the request and return
            Timber.d("Queueing request: %s", request.getUrl());
            pendingRequests.add(request);
            return;
        }
        refreshToken(
                new Response.Listener<AuthToken>() {
                    @Override
                    public void onResponse(AuthToken response) {
                        // The header is set just before queuing, so the request carries the token
                        // returned by refreshToken.
                        request.putHeader("Authorization", "Bearer " + response.getAccessToken());
                        requestQueue.add(request);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AuthToken authToken = getAuthWrapper().getToken();
                        // The refresh failed, but a still-valid token may already be stored, for
                        // example from another refresh. In that case the request goes out with
                        // that token.
                        if (authToken != null && !authToken.needsRefresh()) {
                            request.putHeader("Authorization", "Bearer " + authToken.getAccessToken());
                            requestQueue.add(request);
                            return;
                        }
                        // When offline the caller gets the original refresh error, and the user
                        // stays logged in.
                        if (!NetworkUtils.hasConnection(context)) {
                            request.deliverError(error);
                        } else {
                            Map<String, String> map = new HashMap<>();
                            map.put("Action", "TokenExpired");
                            AnalyticsTracker.getInstance().trackEventWithParams("Auth", map);
                            Timber.d("Token received from refresh call is null, user must log out.");
                            // Online with no usable token: the event is recorded, the user is
                            // logged out, and a new token is requested from TokenApi and stored
                            // through setToken. The pending request still fails with a 401.
                            getAuthWrapper().logout();
                            getInstance().getTokenApi().fetchToken(getAuthWrapper()::setToken,
                                    error1 -> Timber.e(error1, "Couldn't get an access token, user must restart the app"));
                            request.deliverError(new VolleyError(new NetworkResponse(401, null, false, 0, null)));
                        }
                    }
                }
        );
    }

    @Override
    public boolean isRefreshing() {
        return refreshing.get();
    }

    /**
     * Clears the flag before flushing, so requests queued by callbacks during the flush are not
     * parked again.
     */
    public void finishRefresh() {
        refreshing.set(false);
        flushPendingRequests();
    }

    @Override
    public void addTokenCallback(TaskCallback callback) {
        // Duplicates are found with contains, so the same callback added twice is called only once
        // per flush.
        if (!tokenCallbacks.contains(callback)) {
            tokenCallbacks.add(callback);
        }
    }

    @Override
    public synchronized void refreshToken(final Response.Listener<AuthToken> listener, final Response.ErrorListener errorListener) {
        // Both this method and flushPendingRequests read the current token from the auth wrapper,
        // so the manager keeps no token copy of its own.
        Token token = getAuthWrapper().getToken();
        if (token == null) {
            errorListener.onErrorResponse(new VolleyError(new NetworkResponse(401, null, false, 0, null)));
            return;
        }

        // Check for expiration
        if (token.needsRefresh()) {

            // Setting lock to avoid executing multiple refresh requests simultaneously
            refreshing.set(true);
            // keep track of the state.
            final Token.TokenState state = token.getState();
            Timber.d("Refreshing %1$s token...", state.name());
            // The stored refresh token is wrapped in a model and turned into form parameters by
            // RefreshBodyMapper.
            RefreshTokenModel refreshTokenModel = new RefreshTokenModel(token.getRefreshToken());
            // The refresh goes through addToQueue, not addAuthorizedRequest, so it does not need a
            // valid access token and is never parked in pendingRequests.
            addToQueue(Request.Method.POST, tokenUrl(), Token.class, tokenHeaders(),
                    RefreshBodyMapper.map(refreshTokenModel), new Response.Listener<Token>() {
                        @Override
                        public void onResponse(Token refreshToken) {
                            // A response with no access token counts as a failure and is reported
                            // as a 500.
                            if (refreshToken != null && refreshToken.getAccessToken() != null) {
                                refreshToken.timeStamp();
                                refreshToken.setState(state);
                                Timber.d("Refresh Token received");
                                // Checking the start state to know if we need to refresh the user or not.
                                if (state == Token.TokenState.User) {
                                    getAuthWrapper().setUserToken(refreshToken);
                                } else {
                                    getAuthWrapper().setToken(refreshToken);
                                }
                                listener.onResponse(refreshToken);
                            } else {
                                Timber.d("ERROR Refreshing user token: invalid response");
                                errorListener.onErrorResponse(new VolleyError(new NetworkResponse(500, null, false, 0, null)));
                            }
                            // Runs after the listener, so the request that started the refresh is
                            // queued before the parked ones are flushed.
                            finishRefresh();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Timber.d("ERROR Refreshing user token");
                            errorListener.onErrorResponse(error);
                            // After a failure the flush still runs, and the parked requests go out
                            // with whatever token is stored, or stay parked if that token is null.
                            finishRefresh();
                        }
                    });
            // Returning here keeps the listener below from also running with the old, expired
            // token.
            return;
        }
        // No refresh needed
        listener.onResponse(token);
    }

    public <T> GsonRequest<T> buildRequest(int method, String url, Class<T> clazz, Map<String, String> headers, Object body, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // Only null means no body. Any other object, an empty string included, is serialized to
        // JSON with Gson.
        String json = body == null ? null : getGson().toJson(body);
        return new GsonRequest<T>(method, url, clazz, headers,
                json,
                listener, errorListener);
    }

    /**
     * Each parked request gets the token stored at flush time, the list is emptied, and then every
     * registered callback receives that token. If the stored token is null, nothing is sent and
     * nothing is cleared.
     */
    public synchronized void flushPendingRequests() {
        AuthToken token = getAuthWrapper().getToken();

        if (token != null) {
            for (CancellableRequest request : pendingRequests) {
                request.putHeader("Authorization", "Bearer " + token.getAccessToken());
                requestQueue.add(request);
            }
            pendingRequests.clear();

            for (TaskCallback<AuthToken> callback : tokenCallbacks) {
                callback.onTaskComplete(token);
            }
        }
    }

    public Gson getGson() {
        return gson;
    }

    public RequestQueue getRequestQueue() {
        // The constructor normally creates the queue already; this getter only rebuilds it if the
        // field is null. addToQueue and addAuthorizedRequest read the field directly and do not go
        // through here.
        if (requestQueue == null) {
            initRequestQueue(requireInstance());
        }
        return requestQueue;
    }

    public void initRequestQueue(Context context) {
        // Each call replaces the field with a newly created and started Volley queue.
        requestQueue = Volley.newRequestQueue(context);
    }

    /**
     * Each API getter creates its wrapper once, under this instance's lock, and binds it to this
     * manager.
     */
    public synchronized UserApi getUserApi() {
        if (userApi == null)
            userApi = new UserApi(this);
        return userApi;
    }

    public synchronized TokenApi getTokenApi() {
        if (tokenApi == null)
            tokenApi = new TokenApi(this);
        return tokenApi;
    }

    public synchronized LocationRequests getContactApi() {
        if (contactApi == null)
            contactApi = new LocationRequests(this);
        return contactApi;
    }

    public synchronized ReviewApi getReviewApi() {
        if (reviewApi == null)
            reviewApi = new ReviewApi(this);
        return reviewApi;
    }

    public synchronized EnrollmentRequests getClientApi() {
        if (clientApi == null)
            clientApi = new EnrollmentRequests(this);
        return clientApi;
    }

    public synchronized ClassEnrollmentRequests getAppointmentApi() {
        if (appointmentApi == null)
            appointmentApi = new ClassEnrollmentRequests(this);
        return appointmentApi;
    }

    public synchronized AppointmentRequests getSessionApi() {
        if (sessionApi == null)
            sessionApi = new AppointmentRequests(this);
        return sessionApi;
    }

    public <T> Request<T> addToQueue(int method,
                                     String url,
                                     final Class<T> type,
                                     Map<String, String> headers,
                                     Map<String, String> params,
                                     Response.Listener<T> listener,
                                     Response.ErrorListener errorListener) {
        Request<T> request;
        // The params map is sent as a map-based body through MapRequest, and no Authorization
        // header is added. That is what lets the token and refresh calls run without a valid
        // token.
        request = new MapRequest<>(method, url, type, headers, params, listener, errorListener);
        requestQueue.add(request);
        return request;
    }
}
