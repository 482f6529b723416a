/*
 * Fetches session types through the data service's FunctionDataXml action, narrowed by a filter
 * string of type ids. The filter is wrapped in a SessionTypesRequest for the base class and later
 * passed with ProgramInfo to buildGetSessionTypesFiltered. SessionTypesParserFactory supplies the
 * parser.
 */
package com.weldaza.fma.mindbody.request;

import com.android.volley.Response;
import com.weldaza.fma.model.GetSessionTypesResponse;
import com.weldaza.fma.session.ProgramInfo;
import com.weldaza.fma.soap.SoapRequest;
import com.weldaza.fma.soap2.SoapRequestBuilder;
import com.weldaza.fma.soap.parsers.BaseResponseParser;
import com.weldaza.fma.soap.parsers.SessionTypesParserFactory;

public class SessionTypesRequest extends SoapRequest<SoapRequestBuilder.SessionTypesRequest, GetSessionTypesResponse> {

    /**
     * typeIdsFilter is passed on unchanged, and this class neither splits nor validates it.
     * Fail-on-error stays at the base default.
     */
    public SessionTypesRequest(String typeIdsFilter,
                               Response.ErrorListener errorListener,
                               Response.Listener<GetSessionTypesResponse> responseListener) {

        super(
                "/0_5/DataService.asmx",
                new SoapRequestBuilder.SessionTypesRequest(typeIdsFilter),
                errorListener,
                responseListener
        );
    }

    @Override
    protected BaseResponseParser<GetSessionTypesResponse> createParser() {
        return SessionTypesParserFactory.create();
    }

    @Override
    protected String buildBody(ProgramInfo programInfo,
            SoapRequestBuilder.SessionTypesRequest request) {
        return SoapRequestBuilder.buildGetSessionTypesFiltered(programInfo, request);
    }

    @Override
    protected String getSoapAction() {
        return "http://clients.galrelor.com/api/0_5/FunctionDataXml";
    }
}
