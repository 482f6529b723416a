/*
 * GETs the perks path for a client id with the access token and parses the JSON reply through
 * PerksResponseParser into a PKVGetPerksResponse. Everything else about sending comes from
 * PerkvilleRequest.
 */
package com.weldaza.fma.perkville.request;

import com.android.volley.Response;
import com.weldaza.fma.api.request.parser.PerksResponseParser;
import com.weldaza.fma.perkville.url.PerkvilleUrls;
import com.weldaza.fma.model.PKVGetPerksResponse;

import org.json.JSONObject;

/**
 * Request for getting perks.
 *
 */
public class PerksRequest extends PerkvilleRequest<PKVGetPerksResponse> {

    public PerksRequest(String clientId, String accessToken,
                        Response.Listener<PKVGetPerksResponse> listener,
                        Response.ErrorListener errorListener) {
        // Being a GET, the request sets nothing through setParams.
        super(Method.GET, buildUrl(clientId), listener, errorListener, accessToken);
    }

    private static String buildUrl(String clientId) {
        // The relative perks path is joined to the environment's base URL.
        return PerkvilleRequest.withBaseUrl(PerkvilleUrls.perksUrl(clientId));
    }

    @Override
    protected PKVGetPerksResponse parseJson(JSONObject jsonObject) {
        return PerksResponseParser.getInstance().parse(jsonObject);
    }
}
