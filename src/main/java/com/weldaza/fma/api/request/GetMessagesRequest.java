/*
 * Requests one page of a device's messages for a gym with a GET, with offset placed in the URL.
 * The reply is parsed through the shared MessagesResponseParser into a GetAndroidMessagesResponse.
 */
package com.weldaza.fma.api.request;

import com.android.volley.Response;
import com.weldaza.fma.api.request.parser.MessagesResponseParser;
import com.weldaza.fma.model.GetAndroidMessagesResponse;
import com.weldaza.fma.perkville.url.PerkvilleUrls;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMessagesRequest extends ApiRequest<GetAndroidMessagesResponse> {

	public GetMessagesRequest(String gymID, String deviceID, int offset,
	    Response.Listener<GetAndroidMessagesResponse> listener,
	    Response.ErrorListener errorListener) {
		super(Method.GET, buildMessagesUrl(gymID, deviceID, offset), listener, errorListener);
	}

	private static String buildMessagesUrl(String gymID, String deviceID, int offset) {
		return withBaseUrl(PerkvilleUrls.buildMessagesUrl(gymID, deviceID, offset));
	}

	@Override
	protected GetAndroidMessagesResponse parseBody(String body) throws JSONException {
		// A body that is not a JSON object throws JSONException here, which the base class reports
		// as a ParseError.
		JSONObject object = new JSONObject(body);
		return MessagesResponseParser.getInstance().parse(object);
	}

}
