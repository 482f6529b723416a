/*
 * Base for the JSON requests in this package. The constructor sets a Bearer Authorization header
 * and a single-attempt 30-second retry policy. Subclasses build their URL with withBaseUrl and
 * turn the parsed JSONObject into a typed result in parseJson, and addToQueue submits the request
 * to the TokenRequestManager queue. parseNetworkResponse decodes each reply, and deliverResponse
 * hands the result to the success listener.
 */
package com.weldaza.fma.perkville.request;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.galrelor.android.util.api.request.CancellableRequest;
import com.galrelor.connect.utils.ApiUtils;
import com.galrelor.data.services.network.TokenRequestManager;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base request for making calls to Perkville.
 *
 */
public abstract class PerkvilleRequest<T> extends CancellableRequest<T> {
    /**
     * 30 seconds becomes 30000 ms, narrowed to int for DefaultRetryPolicy.
     */
    private static final int TIMEOUT_MILLIS = (int) TimeUnit.SECONDS.toMillis(30);
    private Response.Listener<T> listener;
    /**
     * Starts empty, so getParams returns an empty map unless a subclass calls setParams.
     */
    private Map<String, String> params = new HashMap<>();

    public PerkvilleRequest(int method, String url, Response.Listener<T> listener,
                            Response.ErrorListener errorListener, String token) {
        super(method, url, errorListener);
        this.listener = listener;
        // The token is concatenated as is, so a null token yields the header value "Bearer null".
        addHeader("Authorization", "Bearer " + token);
        // no retries
        setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MILLIS,
                0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    protected static String withBaseUrl(String endPoint) {
        // The base URL and the endpoint are joined with no separator added.
        return ApiUtils.getEnvironment().getEngage() + endPoint;
    }

    protected abstract T parseJson(JSONObject jsonObject);

    @Override
    protected void deliverResponse(T response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    public void addToQueue() {
        TokenRequestManager.getInstance().getRequestQueue().add(this);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = super.getHeaders();
        // putAll lets a default header with the same name replace the value that came from super.
        headers.putAll(ApiUtils.getDefaultHeaders());
        return headers;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // parseCharset reads the Content-Type header and in Volley falls back to ISO-8859-1
            // when no charset is given.
            String jsonString = new String(response.data,
                HttpHeaderParser.parseCharset(response.headers));
            Timber.d("PerkVille Response = \n%1$s", jsonString);
            // The caught checked exceptions come only from decoding the body and from the
            // JSONObject constructor; an unchecked exception thrown by a subclass's parseJson is
            // not caught here.
            return Response.success(parseJson(new JSONObject(jsonString)), HttpHeaderParser
                .parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException e) {
            Timber.e("Failed to parse JSON");
            return Response.error(new ParseError(e));
        }
    }
}
