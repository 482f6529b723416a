/*
 * POSTs to the invite path for a client id, sending the address as the "referred_email" form
 * parameter, and reads the reply through GenericResponseParser. PerkvilleRequest supplies the auth
 * header, the timeout and delivery.
 */
package com.weldaza.fma.perkville.request;

import com.android.volley.Response;
import com.weldaza.fma.api.request.parser.GenericResponseParser;
import com.weldaza.fma.perkville.url.PerkvilleUrls;
import com.weldaza.fma.model.PKVGenericResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Invites a recipient by e-mail
 *
 */
public class InviteRequest extends PerkvilleRequest<PKVGenericResponse> {
    public InviteRequest(String clientId, String accessToken, String email,
                         Response.Listener<PKVGenericResponse> listener,
                         Response.ErrorListener errorListener) {
        super(Method.POST, buildUrl(clientId), listener, errorListener, accessToken);
        // A new map replaces the base class's default one; a null email is put in the map
        // unchanged as a null value.
        Map<String, String> params = new HashMap<>();
        params.put("referred_email", email);
        setParams(params);
    }

    private static String buildUrl(String clientId) {
        return PerkvilleRequest.withBaseUrl(PerkvilleUrls.inviteUrl(clientId));
    }

    @Override
    protected PKVGenericResponse parseJson(JSONObject jsonObject) {
        return GenericResponseParser.getInstance().parse(jsonObject);
    }
}
