/*
 * Fetches client account balances through the ClientService SOAP endpoint. The call needs no
 * input, so an EmptyRequest fills the base class's request slot. buildBody ignores it and builds
 * the body from ProgramInfo alone, and the other overrides supply the parser and the SOAP action.
 */
package com.weldaza.fma.mindbody.request;

import com.android.volley.Response;
import com.weldaza.fma.soap.SoapRequest;
import com.weldaza.fma.soap.parsers.BaseResponseParser;
import com.weldaza.fma.api.services.mindbody.parser.GetClientAccountBalancesResponseParser;
import com.weldaza.fma.soap2.SoapRequestBuilder;
import com.weldaza.fma.soap2.SoapRequestBuilder.EmptyRequest;
import com.weldaza.fma.model.GetClientAccountBalancesResponse;
import com.weldaza.fma.session.ProgramInfo;

public class GetClientAccountBalancesRequest extends SoapRequest<EmptyRequest, GetClientAccountBalancesResponse> {
    public GetClientAccountBalancesRequest(Response.ErrorListener errorListener, Response.Listener<GetClientAccountBalancesResponse> listener) {
        // Fail-on-error is not set, leaving the base default.
        super("/0_5/ClientService.asmx", new EmptyRequest(), errorListener, listener);
    }

    @Override
    protected BaseResponseParser<GetClientAccountBalancesResponse> createParser() {
        return GetClientAccountBalancesResponseParser.create();
    }

    @Override
    protected String buildBody(ProgramInfo programInfo, EmptyRequest emptyRequest) {
        // Only ProgramInfo feeds the body, so every instance sends the same body for a given
        // program.
        return SoapRequestBuilder.buildGetClientAccountBalances(programInfo);
    }

    @Override
    protected String getSoapAction() {
        return "http://clients.galrelor.com/api/0_5/GetClientAccountBalances";
    }
}
