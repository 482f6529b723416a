/*
 * Fetches sellable services from the sale service, selected by a class id, program ids, a schedule
 * item id or an appointment. Each of the four constructors fills one slot of
 * ServicesRequest(classId, programIds, appointment, scheduleItemId) and leaves the others null or
 * 0. All four share one body builder, parser and SOAP action, and none enables fail-on-error.
 */
package com.weldaza.fma.mindbody.request;

import com.android.volley.Response;
import com.weldaza.fma.model.Appointment;
import com.weldaza.fma.model.GetServicesResponse;
import com.weldaza.fma.session.ProgramInfo;
import com.weldaza.fma.soap.SoapRequest;
import com.weldaza.fma.soap2.SoapRequestBuilder;
import com.weldaza.fma.soap.parsers.BaseResponseParser;
import com.weldaza.fma.soap.parsers.SaleServicesParserFactory;

public class SaleServicesRequest extends
        SoapRequest<SoapRequestBuilder.ServicesRequest, GetServicesResponse> {
    /**
     * Fills only the first slot: ServicesRequest(classId, null, null, 0).
     */
    public SaleServicesRequest(Integer classId, Response.ErrorListener errorListener,
                               Response.Listener<GetServicesResponse> responseListener) {

        super(
                "/0_5/SaleService.asmx",
                new SoapRequestBuilder.ServicesRequest(classId, null, null, 0),
                errorListener,
                responseListener
        );
    }

    @Override
    protected BaseResponseParser<GetServicesResponse> createParser() {
        return SaleServicesParserFactory.create();
    }

    @Override
    protected String buildBody(ProgramInfo programInfo, SoapRequestBuilder.ServicesRequest request) {
        // One builder serves every constructor, so the only difference between them is which slot
        // of ServicesRequest they filled.
        return SoapRequestBuilder.buildGetServices(programInfo, request);
    }

    /**
     * For example, passing {"1","2"} produces ServicesRequest(null, {"1","2"}, null, 0).
     */
    public SaleServicesRequest(String[] programIds, Response.ErrorListener errorListener,
                               Response.Listener<GetServicesResponse> responseListener) {
        super(
                "/0_5/SaleService.asmx",
                new SoapRequestBuilder.ServicesRequest(null, programIds, null, 0),
                errorListener,
                responseListener
        );
    }

    /**
     * Takes a primitive int, which separates it from the Integer class-id overload, so a literal
     * such as 5 resolves here. The other constructors pass 0 in this slot, so passing 0 gives the
     * same slot value they use.
     */
    public SaleServicesRequest(int scheduleItemId, Response.ErrorListener errorListener,
                               Response.Listener<GetServicesResponse> responseListener) {

        super(
                "/0_5/SaleService.asmx",
                new SoapRequestBuilder.ServicesRequest(null, null, null, scheduleItemId),
                errorListener,
                responseListener
        );
    }

    /**
     * Puts the Appointment object itself into the third slot, with the fourth slot left at 0.
     */
    public SaleServicesRequest(Appointment appointment,
                               Response.ErrorListener errorListener,
                               Response.Listener<GetServicesResponse> responseListener) {

        super(
                "/0_5/SaleService.asmx",
                new SoapRequestBuilder.ServicesRequest(null, null, appointment, 0),
                errorListener,
                responseListener
        );
    }

    @Override
    protected String getSoapAction() {
        return "http://clients.galrelor.com/api/0_5/GetServices";
    }
}
