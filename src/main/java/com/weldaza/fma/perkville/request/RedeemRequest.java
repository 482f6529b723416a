/*
 * POSTs to the redeem path for a client id, sending the perk to redeem as the "perkId" form
 * parameter, and reads the JSON reply through RedeemPointsResponseParser. The auth header and
 * delivery come from PerkvilleRequest.
 */
package com.weldaza.fma.perkville.request;

import com.android.volley.Response;
import com.weldaza.fma.api.request.parser.RedeemPointsResponseParser;
import com.weldaza.fma.perkville.url.PerkvilleUrls;
import com.weldaza.fma.model.PKVRedeemPointsResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Request from the api for redeeming points
 *
 */
public class RedeemRequest extends PerkvilleRequest<PKVRedeemPointsResponse> {

    public RedeemRequest(String clientId, String accessToken, String perkId,
                         Response.Listener<PKVRedeemPointsResponse> listener,
                         Response.ErrorListener errorListener) {
        super(Method.POST, buildUrl(clientId), listener, errorListener, accessToken);
        Map<String, String> params = new HashMap<>();
        // perkId is already a String, so String.valueOf matters only for null, which it turns into
        // the text "null".
        params.put("perkId", String.valueOf(perkId));
        setParams(params);
    }

    private static String buildUrl(String clientId) {
        return PerkvilleRequest.withBaseUrl(PerkvilleUrls.redeemUrl(clientId));
    }

    @Override
    protected PKVRedeemPointsResponse parseJson(JSONObject jsonObject) {
        return RedeemPointsResponseParser.getInstance().parse(jsonObject);
    }
}
