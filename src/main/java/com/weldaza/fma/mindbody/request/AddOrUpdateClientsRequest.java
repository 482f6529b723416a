/*
 * Creates or updates a client record through the ClientService SOAP endpoint. The constructor
 * wraps the Client and a map of extra fields in a ClientUpdateRequest, and the overrides supply
 * the parser, the body that SoapRequestBuilder builds from that value and ProgramInfo, and the
 * SOAP action.
 */
package com.weldaza.fma.mindbody.request;

import com.android.volley.Response;
import com.weldaza.fma.soap.SoapRequest;
import com.weldaza.fma.api.services.mindbody.parser.AddOrUpdateClientResponseParser;
import com.weldaza.fma.soap.parsers.BaseResponseParser;
import com.weldaza.fma.soap2.SoapRequestBuilder;
import com.weldaza.fma.soap2.SoapRequestBuilder.ClientUpdateRequest;
import com.weldaza.fma.model.AddOrUpdateClientResponse;
import com.weldaza.fma.model.Client;
import com.weldaza.fma.session.ProgramInfo;

import java.util.Map;

public class AddOrUpdateClientsRequest extends SoapRequest<ClientUpdateRequest, AddOrUpdateClientResponse> {
    public AddOrUpdateClientsRequest(Client client, Map<String, String> extraFields, Response.ErrorListener errorListener, Response.Listener<AddOrUpdateClientResponse> listener) {
        // extraFields travels with the Client inside the ClientUpdateRequest; how its keys are
        // written into the body is left to SoapRequestBuilder.
        super("/0_5/ClientService.asmx", new ClientUpdateRequest(client, extraFields), errorListener, listener);
        setFailOnError(false);
    }
    @Override
    protected BaseResponseParser<AddOrUpdateClientResponse> createParser() {
        return AddOrUpdateClientResponseParser.create();
    }

    @Override
    protected String buildBody(ProgramInfo programInfo, ClientUpdateRequest clientUpdateRequest) {
        return SoapRequestBuilder.buildAddOrUpdateClients(programInfo, clientUpdateRequest);
    }

    @Override
    protected String getSoapAction() {
        return "http://clients.galrelor.com/api/0_5/AddOrUpdateClients";
    }
}
