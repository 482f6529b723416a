/*
 * GETs the balance path for a client id with the access token and turns the JSON reply into a
 * GetBalanceResponse through BalanceResponseParser. PerkvilleRequest handles the auth header, the
 * retry policy and delivery.
 */
package com.weldaza.fma.perkville.request;

import com.android.volley.Response;
import com.weldaza.fma.api.request.parser.BalanceResponseParser;
import com.weldaza.fma.perkville.url.PerkvilleUrls;
import com.weldaza.fma.model.GetBalanceResponse;

import org.json.JSONObject;

/**
 * Request for getting the current user's balance.
 *
 */
public class BalanceRequest extends PerkvilleRequest<GetBalanceResponse> {

    public BalanceRequest(String clientId, String accessToken,
                          Response.Listener<GetBalanceResponse> listener,
                          Response.ErrorListener errorListener) {
        super(Method.GET, buildUrl(clientId), listener, errorListener, accessToken);
    }

    private static String buildUrl(String clientId) {
        // The relative balance path is prefixed with the environment's base URL before it reaches
        // the Volley request.
        return PerkvilleRequest.withBaseUrl(PerkvilleUrls.balanceUrl(clientId));
    }

    @Override
    protected GetBalanceResponse parseJson(JSONObject jsonObject) {
        return BalanceResponseParser.getInstance().parse(jsonObject);
    }
}
