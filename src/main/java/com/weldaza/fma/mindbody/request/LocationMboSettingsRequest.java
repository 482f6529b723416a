/*
 * Fetches location settings through the data service's generic FunctionDataXml action. There are
 * no per-call parameters, so the shared Singleton is passed to the base class. buildBody builds
 * the body from ProgramInfo alone via buildGetSqlSettings, and LocationMboSettingsParserFactory
 * supplies the parser for the reply.
 */
package com.weldaza.fma.mindbody.request;

import com.android.volley.Response;
import com.weldaza.fma.model.GetLocationMBOSettingsResponse;
import com.weldaza.fma.session.ProgramInfo;
import com.weldaza.fma.soap.SoapRequest;
import com.weldaza.fma.soap2.SoapRequestBuilder;
import com.weldaza.fma.soap.parsers.BaseResponseParser;
import com.weldaza.fma.soap.parsers.LocationMboSettingsParserFactory;

public class LocationMboSettingsRequest extends SoapRequest<SoapRequestBuilder.Singleton, GetLocationMBOSettingsResponse> {

    public LocationMboSettingsRequest(Response.ErrorListener errorListener, Response.Listener<GetLocationMBOSettingsResponse> responseListener) {
        super(
                "/0_5/DataService.asmx",
                SoapRequestBuilder.Singleton.getInstance(),
                errorListener,
                responseListener
        );
    }

    @Override
    protected BaseResponseParser<GetLocationMBOSettingsResponse> createParser() {
        return LocationMboSettingsParserFactory.create();
    }

    @Override
    protected String buildBody(ProgramInfo programInfo, SoapRequestBuilder.Singleton request) {
        // Several requests in this package share this service path and SOAP action. Only this body
        // and the parser set this one apart.
        return SoapRequestBuilder.buildGetSqlSettings(programInfo);
    }

    @Override
    protected String getSoapAction() {
        return "http://clients.galrelor.com/api/0_5/FunctionDataXml";
    }
}
