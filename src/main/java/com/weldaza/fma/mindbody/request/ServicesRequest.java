/*
 * Fetches the services a given client holds, through the data service's generic FunctionDataXml
 * action. The constructor wraps mboId in a ClientServicesRequest for the base class. buildBody
 * combines it with ProgramInfo via buildGetSqlServicesForClient. ServicesParserFactory parses the
 * reply into the same GetServicesResponse type that SaleServicesRequest produces, but from a
 * different service and parser.
 */
package com.weldaza.fma.mindbody.request;

import com.android.volley.Response;
import com.weldaza.fma.model.GetServicesResponse;
import com.weldaza.fma.session.ProgramInfo;
import com.weldaza.fma.soap.SoapRequest;
import com.weldaza.fma.soap2.SoapRequestBuilder;
import com.weldaza.fma.soap.parsers.BaseResponseParser;
import com.weldaza.fma.soap.parsers.ServicesParserFactory;

public class ServicesRequest extends SoapRequest<SoapRequestBuilder.ClientServicesRequest, GetServicesResponse> {

    public ServicesRequest(String mboId,
                           Response.ErrorListener errorListener,
                           Response.Listener<GetServicesResponse> responseListener) {

        super(
                "/0_5/DataService.asmx",
                new SoapRequestBuilder.ClientServicesRequest(mboId),
                errorListener,
                responseListener
        );
    }

    @Override
    protected BaseResponseParser<GetServicesResponse> createParser() {
        return ServicesParserFactory.create();
    }

    @Override
    protected String buildBody(ProgramInfo programInfo,
            SoapRequestBuilder.ClientServicesRequest request) {
        // Shares its SOAP action and service path with other data-service requests here, so only
        // this body and the parser differ.
        return SoapRequestBuilder.buildGetSqlServicesForClient(programInfo, request);
    }

    @Override
    protected String getSoapAction() {
        return "http://clients.galrelor.com/api/0_5/FunctionDataXml";
    }
}
