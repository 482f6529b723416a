/*
 * Base class for the app's Volley requests. The constructor allows one attempt, and addToQueue
 * puts the request on the queue held by TokenRequestManager. When a reply arrives, the body is
 * decoded with the charset named in its headers, handed to the subclass's parseBody and then
 * delivered to the listener. A JSON or charset failure becomes a ParseError.
 */
package com.weldaza.fma.api.request;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.galrelor.connect.utils.ApiUtils;
import com.galrelor.data.services.network.TokenRequestManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONException;
import timber.log.Timber;

public abstract class ApiRequest<T> extends Request<T> {

	private Response.Listener<T> listener;

	public ApiRequest(int method, String url, Response.Listener<T> listener,
			Response.ErrorListener errorListener) {
		super(method, url, errorListener);

		// This sets a 30000 ms timeout, zero retries and a backoff multiplier of 1, so a slow call
		// fails after 30 seconds instead of being sent again.
		setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1));

		this.listener = listener;
	}

	protected static String withBaseUrl(String url) {
		// The base and the path are joined by plain concatenation, so the slash between them must
		// come from exactly one side.
		return ApiUtils.getEndpoints().getEngage() + url;
	}

	protected static String withBaseUrlAndParams(String url,
			Map<String, String> params) {
		return appendParams(withBaseUrl(url), params);
	}

	// Builds "url?key=value&..." with URL-encoded values; a trailing '&' is left in place
	private static String appendParams(String url, Map<String, String> params) {
		// A null or empty map returns the URL unchanged, with no '?' added.
		if (params != null && params.size() != 0) {
			StringBuilder builder = new StringBuilder();
			builder.append(url).append('?');

			String appendValue;
			for (Map.Entry<String, String> param : params.entrySet()) {
				try {
					appendValue = URLEncoder.encode(param.getValue(),
							StandardCharsets.UTF_8.name());
				} catch (UnsupportedEncodingException e) {
					Timber.w("Caught UnsupportedEncodingException");
					appendValue = "";
				}

				// Only values are encoded; keys go in as given. For example, {gym_id: "a b"}
				// appends "gym_id=a+b&".
				builder.append(param.getKey()).append('=').append(appendValue)
						.append('&');
			}

			return builder.toString();
		} else {
			return url;
		}
	}

	public void addToQueue() {
		TokenRequestManager.getInstance().getRequestQueue().add(this);
	}

	@Override
	protected void deliverResponse(T response) {
		// With a null listener the parsed result is dropped, while errors still reach the error
		// listener.
		if (listener != null) {
			listener.onResponse(response);
		}

	}

	@Override
	public Map<String, String> getHeaders() {
		return ApiUtils.getHeaders();
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		try {
			return Response.success(
					parseBody(new String(response.data, HttpHeaderParser.parseCharset(response.headers))),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (JSONException | UnsupportedEncodingException e) {
			Timber.w("Failed to parse response");
			return Response.error(new ParseError(e));
		}
	}

	protected abstract T parseBody(String response) throws JSONException;

}
