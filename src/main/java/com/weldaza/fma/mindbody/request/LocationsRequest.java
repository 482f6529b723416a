/*
 * Fetches the site's locations from the site service over SOAP. The base SoapRequest receives the
 * service path, the shared Singleton parameter object and the listeners. Fail-on-error is enabled,
 * the body is built from ProgramInfo alone, and LocationsParserFactory creates the parser for the
 * reply.
 */
package com.weldaza.fma.mindbody.request;

import com.android.volley.Response;
import com.weldaza.fma.model.GetLocationsResponse;
import com.weldaza.fma.session.ProgramInfo;
import com.weldaza.fma.soap.SoapRequest;
import com.weldaza.fma.soap2.SoapRequestBuilder;
import com.weldaza.fma.soap.parsers.BaseResponseParser;
import com.weldaza.fma.soap.parsers.LocationsParserFactory;

public class LocationsRequest extends SoapRequest<SoapRequestBuilder.Singleton, GetLocationsResponse> {

    public LocationsRequest(Response.ErrorListener errorListener, Response.Listener<GetLocationsResponse> responseListener) {
        super(
                "/0_5/SiteService.asmx",
                SoapRequestBuilder.Singleton.getInstance(),
                errorListener,
                responseListener
        );
        // This is the only Singleton-based request in this package that enables fail-on-error.
        setFailOnError(true);
    }

    @Override
    protected BaseResponseParser<GetLocationsResponse> createParser() {
        return LocationsParserFactory.create();
    }

    @Override
    protected String buildBody(ProgramInfo programInfo, SoapRequestBuilder.Singleton request) {
        // The Singleton argument carries no data and is ignored.
        return SoapRequestBuilder.buildGetLocations(programInfo);
    }

    @Override
    protected String getSoapAction() {
        return "http://clients.galrelor.com/api/0_5/GetLocations";
    }
}
