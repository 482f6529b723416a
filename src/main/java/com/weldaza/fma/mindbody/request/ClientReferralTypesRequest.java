/*
 * Fetches the client referral types over SOAP, with no per-call parameters. The constructor gives
 * the base SoapRequest a service path, the shared Singleton parameter object and the two Volley
 * listeners. The three overrides then supply the reply parser, an envelope body built from
 * ProgramInfo alone, and the SOAPAction value.
 */
package com.weldaza.fma.mindbody.request;

import com.android.volley.Response;
import com.weldaza.fma.model.GetClientReferralTypesResponse;
import com.weldaza.fma.session.ProgramInfo;
import com.weldaza.fma.soap.SoapRequest;
import com.weldaza.fma.soap2.SoapRequestBuilder;
import com.weldaza.fma.soap.parsers.BaseResponseParser;
import com.weldaza.fma.soap.parsers.ClientReferralTypesParserFactory;

public class ClientReferralTypesRequest extends
        SoapRequest<SoapRequestBuilder.Singleton, GetClientReferralTypesResponse> {

    public ClientReferralTypesRequest(Response.ErrorListener errorListener,
                                      Response.Listener<GetClientReferralTypesResponse> responseListener) {

        super(
                "/0_5/ClientService.asmx",
                SoapRequestBuilder.Singleton.getInstance(),
                errorListener,
                responseListener
        );
    }

    @Override
    protected BaseResponseParser<GetClientReferralTypesResponse> createParser() {
        return ClientReferralTypesParserFactory.create();
    }

    @Override
    protected String buildBody(ProgramInfo programInfo, SoapRequestBuilder.Singleton request) {
        // The request argument is ignored, so the body varies only with ProgramInfo. Fail-on-error
        // is never enabled in this class.
        return SoapRequestBuilder.buildGetClientReferralTypes(programInfo);
    }

    @Override
    protected String getSoapAction() {
        return "http://clients.galrelor.com/api/0_5/GetClientReferralTypes";
    }
}
