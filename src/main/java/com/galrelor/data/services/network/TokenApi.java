/*
 * Gets a new token by POSTing form-encoded credentials to the token endpoint. The request goes
 * straight onto the manager's queue and skips addAuthorizedRequest, which needs a stored token
 * before it can send anything.
 */
package com.galrelor.data.services.network;

import com.android.volley.Request;
import com.android.volley.Response;
import com.weldaza.fma.core.data.remote.mapping.FormBodyMapper;
import com.galrelor.android.util.network.request.MapRequest;
import com.galrelor.domain.Token;
import com.newrelic.agent.android.instrumentation.Instrumented;

import static com.galrelor.connect.utils.ApiEndpoints.tokenCredentials;
import static com.galrelor.connect.utils.ApiEndpoints.tokenHeaders;
import static com.galrelor.connect.utils.ApiEndpoints.tokenUrl;

@Instrumented
public class TokenApi {
    private TokenRequestManager requestManager;

    public TokenApi(TokenRequestManager requestManager) {
        this.requestManager = requestManager;
    }

    public void fetchToken(Response.Listener<Token> listener, Response.ErrorListener errorListener) {
        MapRequest<Token> request = new MapRequest<>(Request.Method.POST, tokenUrl(), Token.class, tokenHeaders(), FormBodyMapper.map(tokenCredentials()), listener, errorListener);

        // The tag is the activity last passed to setCurrentActivity, which is null if none has
        // been set.
        request.setTag(TokenRequestManager.getCurrentActivity());
        // getRequestQueue creates the queue if it is missing, and this request carries no bearer
        // header.
        requestManager.getRequestQueue().add(request);

    }

}
