/*
 * Fetches enrollments with a SOAP request built from the start date and the tab's program ids. The
 * request runs on every resume. Each response is sorted by schedule date and replaces the whole
 * contents of an EnrollmentAdapter.
 */
package com.weldaza.fma.views.fragments.loaders;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.weldaza.fma.model.GetEnrollmentsResponse;
import com.weldaza.fma.model.MBOTab;
import com.weldaza.fma.soap.SoapRequest;
import com.weldaza.fma.mindbody.request.EnrollmentsRequest;
import com.weldaza.fma.soap2.SoapRequestBuilder;
import com.weldaza.fma.views.fragments.adapters.EnrollmentAdapter;

import java.util.Date;

import java.util.ArrayList;
import java.util.Collections;

public class EnrollmentLoader extends BaseDataLoader<GetEnrollmentsResponse> {

    public EnrollmentLoader(Context context, MBOTab tab) {
        super(context, tab);
    }

    @Override
    protected SoapRequest<SoapRequestBuilder.EnrollmentsRequest, GetEnrollmentsResponse> createRequest() {
        // The start ZonedDateTime is turned into a Date through its instant. The program ids are
        // passed as the raw string, without parsing.
        return new EnrollmentsRequest(
                Date.from(startDateTime.toInstant()),
                getTab().getProgramIDs(),
                this,
                this);
    }

    @Override
    protected String getErrorMessage(Exception e) {
        return e.getMessage();
    }

    @Override
    public void onResume() {
        // Running the request on every resume reloads the list each time the screen comes back.
        super.onResume();
        ((SoapRequest) getPresenter()).execute();
    }

    @Override
    protected RecyclerView.Adapter<?  extends RecyclerView.ViewHolder> buildAdapter(GetEnrollmentsResponse scheduleItemResponse) {
        // The response list is cast to a raw ArrayList and sorted in place before it is shown.
        ArrayList items2 = (ArrayList) scheduleItemResponse.getEnrollments();
        Collections.sort(items2, GetEnrollmentsResponse.getClassScheduleByDate());
        EnrollmentAdapter adapter = (EnrollmentAdapter) getAdapter();
        if (adapter == null) {
            adapter = new EnrollmentAdapter(getContext(), new ArrayList<>());
        }
        // Clearing before adding makes each response replace the list rather than extend it.
        adapter.clearItems();
        adapter.addAll(items2);
        return adapter;
    }
}
