package com.galrelor.android.util.api.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * A Volley request that carries its own headers, so that they can be added after it was built
 * (the bearer token is added just before it is queued).
 */
public abstract class CancellableRequest<T> extends Request<T> {

    private final Map<String, String> headers = new HashMap<>();

    public CancellableRequest(int method, String url, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
    }

    public void addHeader(String name, String value) {
        // A later value for the same name replaces the earlier one.
        headers.put(name, value);
    }

    public void putHeader(String name, String value) {
        addHeader(name, value);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Returns a copy, so changes to the returned map leave the request's own headers as they
        // were.
        return new HashMap<>(headers);
    }
}
