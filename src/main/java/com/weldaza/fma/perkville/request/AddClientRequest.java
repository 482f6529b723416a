/*
 * POSTs to the addClient path for a client id, authorised by the access token, and parses the JSON
 * reply with AddClientResponseParser. The header, timeout, queueing and delivery come from
 * PerkvilleRequest.
 */
package com.weldaza.fma.perkville.request;

import com.android.volley.Response;
import com.weldaza.fma.api.request.parser.AddClientResponseParser;
import com.weldaza.fma.perkville.url.PerkvilleUrls;
import com.weldaza.fma.model.PKVAddClientResponse;

import org.json.JSONObject;

/**
 * Request from the perkville api add client
 *
 */
public class AddClientRequest extends PerkvilleRequest<PKVAddClientResponse> {


    public AddClientRequest(String clientId, String accessToken,
                            Response.Listener<PKVAddClientResponse> listener,
                            Response.ErrorListener errorListener) {
        // No setParams call is made, so the POST carries the empty parameter map the base class
        // starts with.
        super(Method.POST, buildUrl(clientId), listener, errorListener, accessToken);

    }

    private static String buildUrl(String clientId) {
        return PerkvilleRequest.withBaseUrl(PerkvilleUrls.addClientUrl(clientId));
    }


    @Override
    protected PKVAddClientResponse parseJson(JSONObject jsonObject) {
        return AddClientResponseParser.getInstance().parse(jsonObject);
    }

}
