/*
 * Holds the request state that schedule loaders share. refresh cancels any pending request, asks
 * the subclass for a new one and then calls onResume, which does nothing here. The loader is
 * itself the Volley success and error listener. A response clears the request and has the subclass
 * build and store an adapter, which goes to the listener; an error clears the request and passes
 * on the subclass's message. With no listener set, results are only stored.
 */
package com.weldaza.fma.views.fragments.loaders;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.weldaza.fma.model.MBOTab;
import com.galrelor.android.util.api.request.CancellableRequest;

import java.time.ZonedDateTime;

/**
 * Loads a schedule tab's items from the selected date onward and builds the list's adapter from
 * them.
 */
public abstract class BaseDataLoader<T> implements Response.Listener<T>, Response.ErrorListener {

    /**
     * Told about every finished load together with the loader that ran it, so one listener can
     * serve several loaders.
     */
    public interface Listener {

        void onLoadSuccess(BaseDataLoader<?> loader, RecyclerView.Adapter<? extends RecyclerView.ViewHolder> result);

        void onLoadError(BaseDataLoader<?> loader, String message);
    }

    /**
     * Null until onDateChanged is called; subclasses read it when they build a request.
     */
    protected ZonedDateTime startDateTime;
    private Context context;
    private MBOTab tab;
    private Listener listener;
    private RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter;
    /**
     * Non-null only between refresh and the response, error or cancel that ends the load.
     */
    private CancellableRequest<T> request;

    public BaseDataLoader(Context context, MBOTab tab) {
        this.context = context;
        this.tab = tab;
    }

    /**
     * Called by refresh after any earlier request is cancelled; the result is kept as the pending
     * request.
     */
    protected abstract CancellableRequest<T> createRequest();

    protected abstract String getErrorMessage(Exception e);

    /**
     * The returned adapter is stored before the listener is told, so getAdapter gives the latest
     * result.
     */
    protected abstract RecyclerView.Adapter<? extends RecyclerView.ViewHolder> buildAdapter(T result);

    public Context getContext() {
        return context;
    }

    public MBOTab getTab() {
        return tab;
    }

    public void setTab(MBOTab tab) {
        this.tab = tab;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public RecyclerView.Adapter<? extends RecyclerView.ViewHolder> getAdapter() {
        return adapter;
    }

    public void setAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        this.adapter = adapter;
    }

    public void onAttach(Context context) {
        // A null context is ignored, so the earlier one stays in use.
        if (context != null) {
            this.context = context;
        }
    }

    /**
     * Only stores the date; a new load starts only when refresh is called.
     */
    public void onDateChanged(ZonedDateTime dateTime) {
        startDateTime = dateTime;
    }

    /**
     * @return the request in flight, or null
     */
    public CancellableRequest<T> getPresenter() {
        return request;
    }

    /**
     * Called once a refresh has created its request: the loaders of SOAP requests, which are not sent on creation,
     * send theirs here.
     */
    public void onResume() {
    }

    public void refresh() {
        // Cancelling first means at most one request is held at a time.
        cancel();
        request = createRequest();
        // Runs after the new request is stored, so a subclass override can send it from here.
        onResume();
    }

    public void cancel() {
        if (request != null) {
            request.cancel();
            request = null;
        }
    }

    @Override
    public void onResponse(T response) {
        // Cleared before building the adapter, so a listener that calls refresh from onLoadSuccess
        // starts a new request cleanly.
        request = null;
        adapter = buildAdapter(response);
        if (listener != null) {
            listener.onLoadSuccess(this, adapter);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The error also ends the request, so a later cancel has nothing to cancel.
        request = null;
        if (listener != null) {
            listener.onLoadError(this, getErrorMessage(error));
        }
    }
}
