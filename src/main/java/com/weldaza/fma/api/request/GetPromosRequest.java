/*
 * Fetches the promos for a gym and promo group with a GET, and turns the JSON object reply into a
 * list of Promo through the shared PromoParser.
 */
package com.weldaza.fma.api.request;

import com.android.volley.Response;
import com.weldaza.fma.api.request.parser.PromoParser;
import com.weldaza.fma.model.Promo;
import com.weldaza.fma.perkville.url.PerkvilleUrls;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPromosRequest extends ApiRequest<List<Promo>> {

	public GetPromosRequest(String gymID, long promosGroupId,
	    Response.Listener<List<Promo>> listener, Response.ErrorListener errorListener) {
		super(Method.GET, buildPromosUrl(gymID, promosGroupId), listener, errorListener);

	}

	private static String buildPromosUrl(String gymID, long promosGroupId) {
		return withBaseUrl(PerkvilleUrls.promosUrl(gymID, promosGroupId));
	}

	@Override
	protected List<Promo> parseBody(String body) throws JSONException {
		// Malformed JSON raises JSONException, which ApiRequest converts into a ParseError for the
		// error listener.
		JSONObject object = new JSONObject(body);
		return PromoParser.getInstance().parsePromoList(object);
	}
}
