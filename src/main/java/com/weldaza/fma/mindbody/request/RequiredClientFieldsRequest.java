/*
 * Asks the client service for its required client fields, with no per-call parameters. The shared
 * Singleton goes to the base SoapRequest along with the listeners. buildBody derives the envelope
 * from ProgramInfo alone, and RequiredClientFieldsParserFactory builds the parser.
 */
package com.weldaza.fma.mindbody.request;

import com.android.volley.Response;
import com.weldaza.fma.model.GetRequiredClientFieldsResponse;
import com.weldaza.fma.session.ProgramInfo;
import com.weldaza.fma.soap.SoapRequest;
import com.weldaza.fma.soap2.SoapRequestBuilder;
import com.weldaza.fma.soap.parsers.BaseResponseParser;
import com.weldaza.fma.soap.parsers.RequiredClientFieldsParserFactory;

public class RequiredClientFieldsRequest extends SoapRequest<SoapRequestBuilder.Singleton, GetRequiredClientFieldsResponse> {
    public RequiredClientFieldsRequest(Response.ErrorListener errorListener,
                                       Response.Listener<GetRequiredClientFieldsResponse> responseListener) {
        // Fail-on-error is not enabled, so the base default applies.
        super(
                "/0_5/ClientService.asmx",
                SoapRequestBuilder.Singleton.getInstance(),
                errorListener,
                responseListener
        );
    }

    @Override
    protected BaseResponseParser<GetRequiredClientFieldsResponse> createParser() {
        return RequiredClientFieldsParserFactory.create();
    }

    @Override
    protected String buildBody(ProgramInfo programInfo, SoapRequestBuilder.Singleton request) {
        // The request parameter is unused, so the body varies only with ProgramInfo.
        return SoapRequestBuilder.buildGetRequiredClientFields(programInfo);
    }

    @Override
    protected String getSoapAction() {
        return "http://clients.galrelor.com/api/0_5/GetRequiredClientFields";
    }
}
