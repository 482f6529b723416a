/*
 * Adds an optional JSON string body to ApiRequest. The body is labelled as UTF-8 JSON and turned
 * into bytes only when Volley asks for it.
 */
package com.galrelor.android.util.network.request;

import com.android.volley.Response;
import com.galrelor.android.util.api.request.ApiRequest;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A request that sends an optional JSON body and reads its JSON response with Gson.
 */
public class GsonRequest<T> extends ApiRequest<T> {

    private final String body;

    public GsonRequest(int method, String url, Class<T> type, Map<String, String> headers,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // Body-less form for calls such as GET: passing null here makes getBody return null.
        this(method, url, type, headers, null, listener, errorListener);
    }

    public GsonRequest(int method, String url, Class<T> type, Map<String, String> headers, String body,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, type, headers, listener, errorListener);
        this.body = body;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        // Null stays null instead of becoming an empty array, so no body is written; otherwise the
        // string is encoded as UTF-8 again on each call.
        return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
    }
}
