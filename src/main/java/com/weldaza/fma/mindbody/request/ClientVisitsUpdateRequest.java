/*
 * Sends one SOAP call that signs the client in to a visit. The constructor gives the base request
 * the service path and visit id. The overrides supply the body, the response parser and the SOAP
 * action this operation needs.
 */
package com.weldaza.fma.mindbody.request;

import com.android.volley.Response;
import com.weldaza.fma.model.UpdateClientVisitsResponse;
import com.weldaza.fma.session.ProgramInfo;
import com.weldaza.fma.soap.SoapRequest;
import com.weldaza.fma.soap.parsers.BaseResponseParser;
import com.weldaza.fma.soap.parsers.UpdateClientVisitsParserFactory;
import com.weldaza.fma.soap2.SoapRequestBuilder;

/**
 * Signs the client in to a visit (UpdateClientVisits).
 */
public class ClientVisitsUpdateRequest extends SoapRequest<Long, UpdateClientVisitsResponse> {

    public ClientVisitsUpdateRequest(long visitId, Response.ErrorListener errorListener,
                                     Response.Listener<UpdateClientVisitsResponse> responseListener) {
        // The visit id is the request's argument, typed Long by the superclass's first type
        // parameter and matching buildBody's second parameter.
        super(
                "/0_5/ClientService.asmx",
                visitId,
                errorListener,
                responseListener
        );
    }

    @Override
    protected BaseResponseParser<UpdateClientVisitsResponse> createParser() {
        return UpdateClientVisitsParserFactory.create();
    }

    @Override
    protected String buildBody(ProgramInfo programInfo, Long visitId) {
        return SoapRequestBuilder.buildUpdateClientVisits(programInfo, visitId);
    }

    @Override
    protected String getSoapAction() {
        // The SOAPAction header value; it must name the same operation as the body that buildBody
        // produces.
        return "http://clients.galrelor.com/api/0_5/UpdateClientVisits";
    }
}
