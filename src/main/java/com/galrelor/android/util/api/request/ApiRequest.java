/*
 * Volley request that decodes the body with a Gson built from the shared builder and hands the
 * result to an optional listener; headers given to the constructor are copied on at construction.
 */
package com.galrelor.android.util.api.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.galrelor.android.util.DownloadModule;
import com.google.gson.JsonParseException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * A request whose JSON response is read into {@code type} with the library's Gson setup.
 * A {@code Void} type, or an empty body, is delivered as {@code null}.
 */
public class ApiRequest<T> extends CancellableRequest<T> {

    private final Class<T> type;
    private final Response.Listener<T> listener;

    public ApiRequest(int method, String url, Class<T> type, Map<String, String> headers,
                      Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.type = type;
        this.listener = listener;
        // A null header map is accepted and adds nothing.
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                putHeader(header.getKey(), header.getValue());
            }
        }
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            T result = null;
            // Checked first, so no empty body ever reaches Gson, and the response still counts as
            // a success.
            if (type != Void.class && response.data != null && response.data.length > 0) {
                // The charset comes from the Content-Type header and falls back to UTF-8 when the
                // header names none.
                String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                // A new Gson is built per response, so adapters registered on the shared builder
                // after this request was made still apply.
                result = DownloadModule.getGsonBuilder().create().fromJson(json, type);
            }
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JsonParseException e) {
            // Unknown charsets and malformed JSON both become a ParseError, which Volley sends to
            // the error listener instead of deliverResponse.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
