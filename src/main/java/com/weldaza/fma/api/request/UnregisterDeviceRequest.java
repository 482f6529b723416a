/*
 * Sends a GET that unregisters a device from a gym, with both ids as query parameters, and reduces
 * the JSON reply to its "success" flag.
 */
package com.weldaza.fma.api.request;

import com.android.volley.Response;
import com.weldaza.fma.perkville.url.PerkvilleUrls;
import com.weldaza.fma.support.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UnregisterDeviceRequest extends ApiRequest<Boolean> {

	public UnregisterDeviceRequest(
			String gymID, String deviceID, Response.Listener<Boolean> listener,
			Response.ErrorListener errorListener) {

		super(
				Method.GET,
				buildUnregisterUrl(gymID, deviceID),
				listener,
				errorListener);
	}

	private static String buildUnregisterUrl(String gymID, String deviceID) {
		// With gymID 12 and deviceID d1 the query becomes gym_id=12&device_id=d1& or the reverse
		// order, since a HashMap fixes no order.
		Map<String, String> params = new HashMap<>();
		params.put("gym_id", gymID);
		params.put("device_id", deviceID);
		return withBaseUrlAndParams(PerkvilleUrls.unregisterDeviceUrl(), params);
	}

	@Override
	protected Boolean parseBody(String body) throws JSONException {
		JSONObject object = new JSONObject(body);
		return JsonUtils.getBoolean(object, "success");
	}

}
