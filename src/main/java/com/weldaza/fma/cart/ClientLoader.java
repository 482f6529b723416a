package com.weldaza.fma.cart;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.weldaza.fma.Application;
import com.weldaza.fma.core.error.ApplicationException;
import com.weldaza.fma.feature.navigation.domain.callback.ClientCallback;
import com.weldaza.fma.mindbody.request.ClientsRequest;
import com.weldaza.fma.model.Client;
import com.weldaza.fma.model.GetClientsResponse;
import com.weldaza.fma.session.SessionStore;
import com.weldaza.yogaroom.R;
import com.galrelor.data.services.MBAuthWrapper;

import org.koin.java.KoinJavaComponent;

import kotlin.Lazy;

/**
 * This controller / presenter class is responsible for loading the client
 * and storing it in the session.
 */
public class ClientLoader extends BaseController {
    private SessionStore session;

    /**
     * The callback used to communicate events back to interested consumers.
     */
    private final ClientCallback callback;
    private Activity activity;
    private Fragment fragment;
    /**
     * Resolved lazily on the first getAuth call.
     */
    private final Lazy<MBAuthWrapper> authWrapper = KoinJavaComponent.inject(MBAuthWrapper.class);

    private ClientsRequest clientRequest;

    /**
     * Creates a new instance of a {@link ClientLoader}.
     *
     * @param session  the session model that is stored globally
     * @param callback the callback used to bubble up results
     * @param fragment the fragment used when necessary for dialog presentation
     */
    public ClientLoader(final SessionStore session, final Fragment fragment, final ClientCallback callback) {
        this(session, callback);
        this.fragment = fragment;
    }

    public ClientLoader(final SessionStore session, final ClientCallback callback) {
        this.session = session;
        this.callback = callback;
    }

    private void requestClient(boolean forceRemote, final ClientCallback callback) {
        // Guests get onDismiss and no request is sent.
        if (!getAuth().isGuest()) {
            // Only the latest request should report, so the earlier one is cancelled.
            if (clientRequest != null) {
                clientRequest.cancel();
            }

            clientRequest = new ClientsRequest(error -> onClientFailed(callback, error), response -> onClientLoaded(callback, response), forceRemote);

            clientRequest.execute();
        } else {
            notifyNoAuth(callback);
        }
    }

    /**
     * Prefers the activity, then the fragment's activity, then the application.
     * Fragment.getActivity() returns null while the fragment is detached.
     */
    private Context resolveContext() {
        Context context;
        if (activity != null) {
            context = activity;
        } else if (fragment != null) {
            context = fragment.getActivity();
        } else {
            context = Application.requireInstance();
        }
        return context;
    }

    private MBAuthWrapper getAuth() {
        return authWrapper.getValue();
    }

    private void onClientFailed(ClientCallback callback, VolleyError error) {
        ApplicationException e;

        clientRequest = null;
        //Always clear the client in the event of an error
        session.setClient(null);
        // A 1xx status reports no client and no error. Any other failure, including one with no
        // network response, reports a server data error wrapping the Volley error. The session
        // client is cleared in both cases.
        if (error.networkResponse != null && error.networkResponse.statusCode >= 100 && error.networkResponse.statusCode < 200) {
            clientRequest = null;
            //Always clear the client in the event of an error
            session.setClient(null);
            if (callback != null) {
                callback.onClientResult(null, null);
            }
        } else {
            e = new ApplicationException(resolveContext().getString(R.string.server_data_error), error);
            if (callback != null) {
                callback.onClientResult(null, e);
            }
        }
    }

    /**
     * Stores the loaded client in the session and passes it to the callback.
     *
     * @param callback the callback to notify
     * @param response the response object received from the server
     */
    private void onClientLoaded(ClientCallback callback, GetClientsResponse response) {
        final Client client = response.getClient();
        clientRequest = null;
        session.setClient(client);
        if (callback != null) {
            callback.onClientResult(client, null);
        }
    }

    private void notifyNoAuth(final ClientCallback callback) {
        if (callback != null) {
            callback.onDismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A null session passed to the constructor is filled in here from the resolved context.
        if (session == null) {
            session = SessionStore.getInstance(resolveContext());
        }
    }

    /**
     * (Re)Loads the client with the server or resets the client if not logged in.
     */
    public void reloadClient(final boolean forceRemote) {
        // Uses the callback given at construction. loadClient lets a caller pass another one.
        loadClient(forceRemote, callback);
    }

    public void loadClient(final boolean forceRemote, final ClientCallback callback) {
        requestClient(forceRemote, callback);
    }
}
