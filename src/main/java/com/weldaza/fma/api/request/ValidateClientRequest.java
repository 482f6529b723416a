/*
 * Sends a GET to the register-device path with gym, client and device ids as query parameters, and
 * reports the reply's "success" flag as a Boolean.
 */
package com.weldaza.fma.api.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.weldaza.fma.perkville.url.PerkvilleUrls;
import com.weldaza.fma.support.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ValidateClientRequest extends ApiRequest<Boolean> {

	public ValidateClientRequest(
			String gymID,
			String clientID,
			String deviceID,
			Response.Listener<Boolean> listener,
			Response.ErrorListener errorListener) {
		super(
				Request.Method.GET,
				buildValidateUrl(gymID, clientID, deviceID),
				listener,
				errorListener);
	}

	private static String buildValidateUrl(
			String gymID,
			String clientId,
			String deviceID) {
		// The client id is sent under the key clientidmbo. The base class URL-encodes the values
		// but not the keys, and the HashMap gives no fixed parameter order.
		Map<String, String> params = new HashMap<>();
		params.put("gym_id", gymID);
		params.put("clientidmbo", clientId);
		params.put("device_id", deviceID);
		return withBaseUrlAndParams(PerkvilleUrls.registerDeviceUrl(), params);
	}

	@Override
	protected Boolean parseBody(String body) throws JSONException {
		JSONObject object = new JSONObject(body);
		return JsonUtils.getBoolean(object, "success");
	}

}
