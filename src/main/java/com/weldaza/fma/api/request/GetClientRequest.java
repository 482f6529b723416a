/*
 * Fetches one gym's details with a GET, turns the JSON into GymInfo with Gson, and saves it in the
 * given SessionStore.
 */
package com.weldaza.fma.api.request;

import com.android.volley.Response;
import com.weldaza.fma.core.data.remote.model.GymInfo;
import com.weldaza.fma.perkville.url.PerkvilleUrls;
import com.weldaza.fma.session.SessionStore;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

@Instrumented
public class GetClientRequest extends ApiRequest<GymInfo> {

	private SessionStore clientStore;

	public GetClientRequest(String gymID, SessionStore clientStore,
	    Response.Listener<GymInfo> listener, Response.ErrorListener errorListener) {
		super(
				Method.GET,
				buildClientUrl(gymID),
				listener,
				errorListener);

		this.clientStore = clientStore;
	}

	private static String buildClientUrl(String gymID) {
		return withBaseUrl(PerkvilleUrls.gymUrl(gymID));
	}

	@Override
	protected GymInfo parseBody(String body) {
		// A new Gson is built for each reply. Because this runs inside parseNetworkResponse, the
		// store already holds the gym info when the listener receives it.
		GymInfo entity = GsonInstrumentation.fromJson(new Gson(), body, GymInfo.class);
		// Keep the parsed gym info in the session store as a side effect of parsing
		clientStore.setLocationInfo(entity);
		return entity;
	}
}
