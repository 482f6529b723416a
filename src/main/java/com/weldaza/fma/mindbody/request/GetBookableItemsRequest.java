/*
 * Queries bookable appointment items for a staff id, a list of staff members and a start-to-end
 * date range through the AppointmentService SOAP endpoint. The values travel in a
 * BookableItemsRequest, from which SoapRequestBuilder writes the body together with ProgramInfo;
 * the overrides also supply the matching parser and SOAP action.
 */
package com.weldaza.fma.mindbody.request;

import com.android.volley.Response;
import com.weldaza.fma.soap.SoapRequest;
import com.weldaza.fma.soap.parsers.BaseResponseParser;
import com.weldaza.fma.api.services.mindbody.parser.GetBookableItemsResponseParser;
import com.weldaza.fma.soap2.SoapRequestBuilder;
import com.weldaza.fma.soap2.SoapRequestBuilder.BookableItemsRequest;
import com.weldaza.fma.model.GetBookableItemsResponse;
import com.weldaza.fma.model.Staff;
import com.weldaza.fma.session.ProgramInfo;

import java.util.Date;
import java.util.List;

public class GetBookableItemsRequest extends SoapRequest<BookableItemsRequest, GetBookableItemsResponse> {

    public GetBookableItemsRequest(Integer staffId, List<Staff> staffMembers, Date startDate, Date endDate, Response.ErrorListener errorListener, Response.Listener<GetBookableItemsResponse> listener) {
        // Both staffId and staffMembers are passed on as given; neither is checked for null here.
        super("/0_5/AppointmentService.asmx", new BookableItemsRequest(staffId, staffMembers, startDate, endDate), errorListener, listener);
        // Sets fail-on-error on explicitly, the opposite of the add and update requests in this
        // package.
        setFailOnError(true);
    }

    @Override
    protected BaseResponseParser<GetBookableItemsResponse> createParser() {
        return GetBookableItemsResponseParser.create();
    }

    @Override
    protected String buildBody(ProgramInfo programInfo, BookableItemsRequest bookableItemsRequest) {
        return SoapRequestBuilder.buildGetBookableItems(programInfo, bookableItemsRequest);
    }

    @Override
    protected String getSoapAction() {
        return "http://clients.galrelor.com/api/0_5/GetBookableItems";
    }
}
