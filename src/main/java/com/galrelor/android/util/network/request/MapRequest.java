/*
 * Carries form parameters for ApiRequest: the map given at construction is what getParams hands to
 * Volley to encode as the request body.
 */
package com.galrelor.android.util.network.request;

import com.android.volley.Response;
import com.galrelor.android.util.api.request.ApiRequest;

import java.util.Map;

/**
 * A request that posts its parameters form-encoded and reads its JSON response with Gson.
 */
public class MapRequest<T> extends ApiRequest<T> {

    private final Map<String, String> params;

    public MapRequest(int method, String url, Class<T> type, Map<String, String> headers,
                      Map<String, String> params, Response.Listener<T> listener,
                      Response.ErrorListener errorListener) {
        super(method, url, type, headers, listener, errorListener);
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() {
        // Returns the caller's map itself, so changes the caller makes to it afterwards still show
        // up here.
        return params;
    }
}
