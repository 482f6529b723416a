/*
 * Requests session types with a SOAP request on every resume and fills a SessionTypeListAdapter.
 * Each response is copied into a new list, with a null list treated as empty. That list then
 * replaces the adapter's contents. The number of description lines comes from the location
 * settings when a new adapter is built.
 */
package com.weldaza.fma.views.fragments.loaders;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.weldaza.fma.core.data.remote.model.GymSettings;
import com.weldaza.fma.model.GetSessionTypesResponse;
import com.weldaza.fma.model.MBOTab;
import com.weldaza.fma.model.SessionType;
import com.weldaza.fma.session.SessionStore;
import com.weldaza.fma.soap.SoapRequest;
import com.weldaza.fma.mindbody.request.SessionTypesRequest;
import com.weldaza.fma.soap2.SoapRequestBuilder;
import com.weldaza.fma.views.fragments.adapters.SessionTypeListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Loader that requests the session types of the tab's programs and lists them.
 */
public class SessionTypeLoader extends BaseDataLoader<GetSessionTypesResponse> {

    /**
     * Reassigned in onAttach to the shared SessionStore instance.
     */
    private SessionStore repository;

    public SessionTypeLoader(Context context, SessionStore repository, MBOTab tab){
        super(context, tab);
        this.repository = repository;
    }

    @Override
    protected SoapRequest<SoapRequestBuilder.SessionTypesRequest, GetSessionTypesResponse> createRequest() {
        // The tab's program ids are passed as the raw comma-separated string.
        return new SessionTypesRequest(getTab().getProgramIDs(), this, this);
    }

    @Override
    protected String getErrorMessage(Exception e) {
        return e.getMessage();
    }

    @Override
    public void onAttach(Context c) {
        super.onAttach(c);
        repository = SessionStore.getInstance(c);
    }

    @Override
    public void onResume() {
        // The request runs on every resume, so session types are fetched again each time the
        // screen returns.
        super.onResume();
        ((SoapRequest) getPresenter()).execute();
    }

    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> buildAdapter(GetSessionTypesResponse sessionTypeResponse) {
        List<SessionType> sessionTypeList = sessionTypeResponse.getSessionTypes();
        // The result is copied into a new list, and a null list becomes an empty one.
        ArrayList<SessionType> sessionTypes = sessionTypeList != null ? new ArrayList<>(sessionTypeList) : new ArrayList<>();
        GymSettings settings = repository.getLocationInfo() != null ? repository.getLocationInfo().getSettings() : null;
        // Falls back to 0 description lines when no location settings are available.
        int linesToInclude = settings != null ? settings.getAppointmentsDescriptionLines() : 0;
        // An adapter from an earlier load is reused, so linesToInclude is applied only when a new
        // adapter is created.
        SessionTypeListAdapter adapter = (SessionTypeListAdapter) getAdapter();
        if (adapter == null) {
            adapter = new SessionTypeListAdapter(
                    getContext(),
                    sessionTypes,
                    linesToInclude);
        }
        adapter.clearItems();
        adapter.addAll(sessionTypes);
        return adapter;
    }
}
