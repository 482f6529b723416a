/*
 * GETs the vouchers path for a client id with the access token and parses the JSON reply through
 * VouchersResponseParser into a PKVGetVouchersResponse. PerkvilleRequest supplies the header, the
 * retry policy and listener delivery.
 */
package com.weldaza.fma.perkville.request;

import com.android.volley.Response;
import com.weldaza.fma.api.request.parser.VouchersResponseParser;
import com.weldaza.fma.perkville.url.PerkvilleUrls;
import com.weldaza.fma.model.PKVGetVouchersResponse;

import org.json.JSONObject;

/**
 * Request for getting vouchers.
 *
 */
public class VouchersRequest extends PerkvilleRequest<PKVGetVouchersResponse> {

    public VouchersRequest(String clientId, String accessToken,
                           Response.Listener<PKVGetVouchersResponse> listener,
                           Response.ErrorListener errorListener) {
        super(Method.GET, buildUrl(clientId), listener, errorListener, accessToken);
    }

    private static String buildUrl(String clientId) {
        // withBaseUrl prefixes the relative vouchers path with the environment's base URL.
        return PerkvilleRequest.withBaseUrl(PerkvilleUrls.vouchersUrl(clientId));
    }

    @Override
    protected PKVGetVouchersResponse parseJson(JSONObject jsonObject) {
        return VouchersResponseParser.getInstance().parse(jsonObject);
    }
}
