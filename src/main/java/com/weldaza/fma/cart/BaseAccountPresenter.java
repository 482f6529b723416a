/*
 * Checks that a client account is ready before the subclass's action runs, then routes the outcome
 * to a listener. startBusyRequest creates a one-count latch, reloads the client through
 * ClientLoader and refreshes the ProfileSyncPresenter state machine. onError and onComplete
 * release the latch. onClientResult waits on a background thread for that release, or for ten
 * seconds, and then posts the decision to the handler. handleClientResult uses the location's
 * settings to choose between a failure, onRetry, a retry request or a success with the state
 * machine's snapshot.
 */
package com.weldaza.fma.cart;

import android.os.Handler;

import androidx.fragment.app.Fragment;

import com.weldaza.fma.Application;
import com.weldaza.fma.core.data.remote.model.GymSettings;
import com.weldaza.fma.core.error.ApplicationException;
import com.weldaza.fma.feature.navigation.domain.callback.ClientCallback;
import com.weldaza.fma.feature.navigation.domain.callback.ErrorCallback;
import com.weldaza.fma.feature.navigation.interactor.GetSubscriberClientHasRequiredInfo;
import com.weldaza.fma.feature.profile.identity.AllowCreateProfileResult;
import com.weldaza.fma.model.Client;
import com.weldaza.fma.session.SessionStore;
import com.weldaza.yogaroom.R;

import org.koin.java.KoinJavaComponent;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;

public abstract class BaseAccountPresenter<T, L extends BaseAccountPresenter.PresenterListener>
        extends BaseController implements ClientCallback, ErrorCallback {

    private L listener;
    private boolean busy;
    /**
     * Resolved through Koin, and its value is passed to the state machine in the constructor.
     */
    private final Lazy<GetSubscriberClientHasRequiredInfo> navigationModel = KoinJavaComponent.inject(GetSubscriberClientHasRequiredInfo.class);

    protected ProfileSyncPresenter stateMachine;
    private ClientLoader loadHelper;
    /**
     * Created fresh by each startRequest. onError and onComplete count it down, so they depend on
     * a request having been started first.
     */
    private CountDownLatch responseLatch;
    /**
     * Created with the constructing thread's Looper, so handleClientResult runs on that thread
     * rather than on the waiting thread.
     */
    private Handler handler = new Handler();
    /**
     * If it is null, onResume refills it from the singleton store. handleClientResult reads
     * location settings from it.
     */
    private SessionStore session;

    /**
     * @param fragment fragment that owns the flow
     * @param session  global session object
     * @param listener callback for the result
     */
    public BaseAccountPresenter(Fragment fragment, SessionStore session, L listener) {
        this.listener = listener;
        this.loadHelper = new ClientLoader(session, fragment, this);
        this.stateMachine = new ProfileSyncPresenter(this, navigationModel.getValue());
        this.session = session;
    }

    /**
     * Called when an error has occurred.
     *
     * @param exception the error
     */
    @Override
    public void onError(Exception exception) {
        responseLatch.countDown();
    }

    /**
     * Called when the client result has returned.
     */
    @Override
    public void onClientResult(final Client client, final Exception exception) {
        // The client is stored in the credentials manager right away, before the latch wait, even
        // when it is null.
        Application.requireInstance().getCredentialsManager().setClient(client);

        // The wait runs on its own thread so the calling thread is not blocked while the latch is
        // pending.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Waits at most ten seconds. The await result is ignored, so a timeout
                    // continues exactly as a release does.
                    responseLatch.await(10, TimeUnit.SECONDS);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // The outcome is handled on the handler's thread rather than on this worker
                // thread.
                handler.post(() -> handleClientResult(exception, client));
            }
        });

        thread.start();
    }

    private void handleClientResult(Exception exception, Client client) {
        // Get gym settings to know if the create account is enabled or not.
        GymSettings gymConfigurations = session.getLocationInfo() != null ? session.getLocationInfo().getSettings() : null;
        boolean createAccountEnabled = gymConfigurations != null ? gymConfigurations.getEnableCreateAccount() : false;
        boolean allowEditProfile = gymConfigurations != null ? gymConfigurations.getAllowEditProfile() : false;
        // Fails when an error came back, or when there is no client and account creation is off.
        // With no client but account creation on, the flow continues to the state machine checks.
        if (exception != null || (client == null && !createAccountEnabled)) {
            // if we have an error or no client and the create account is not enabled.
            ApplicationException error;

            // When account creation is off, the account-disabled message is used even if another
            // exception caused the failure.
            if (!createAccountEnabled) {
                error = new ApplicationException(Application.requireInstance().getString(R.string.booking_create_account_disabled), exception);
            } else {
                // This branch is reached only with account creation on, which means exception is
                // non-null here.
                error = new ApplicationException(exception.getMessage(), exception);
            }
            setBusy(false);
            if (listener != null) {
                listener.onFailure(error);
            }
        } else {
            // A ready and empty state machine lets the action proceed through onRetry. A ready
            // state with data asks the listener to retry if profile editing is allowed, and fails
            // otherwise.
            if (stateMachine.isReady()) {
                if (stateMachine.isEmpty()) {
                    onRetry();
                } else {
                    setBusy(false);
                    if (!allowEditProfile) {
                        ApplicationException error = new ApplicationException(Application.requireInstance().getString
                                (R.string.booking_create_account_disabled));
                        if (listener != null) {
                            listener.onFailure(error);
                        }
                    } else {

                        if (listener != null) {
                            listener.onRetryRequested();
                        }
                    }
                }
            } else {
                // When the state machine is not ready, a success with its snapshot is reported
                // only if profile editing is allowed.
                if (!allowEditProfile) {
                    ApplicationException error = new ApplicationException(Application.requireInstance().getString(R.string.booking_create_account_disabled));
                    setBusy(false);

                    if (listener != null) {
                        listener.onFailure(error);
                    }
                } else {
                    finishWithResult();
                }
            }
        }
    }

    /**
     * Called when client loading has finished
     */
    @Override
    public void onComplete() {
        responseLatch.countDown();
    }

    /**
     * Called when system has notified that the session is expired.
     */
    @Override
    public void onDismiss() {
        // An expired session goes through the same path as a failed client load, carrying the
        // credentials-expired message.
        onClientResult(null, new ApplicationException(Application.requireInstance().getString(R.string
                .user_credentials_expired)));
    }

    /**
     * @inheritDoc
     */
    @Override
    public void clearListeners() {
        super.clearListeners();
        setListener(null);
    }

    /**
     * Sets the busy flag before the client reload so callers see the flow as busy right away.
     */
    protected void startBusyRequest() {
        setBusy(true);
        startRequest();
    }

    private void startRequest() {
        // The latch is created before loading starts so the callbacks from the reload can count it
        // down.
        responseLatch = new CountDownLatch(1);

        startLoading();
        resumeFlow();
    }

    private void startLoading() {
        loadHelper.reloadClient(true);
    }

    private void resumeFlow() {
        stateMachine.refresh();
    }

    private void finishWithResult() {
        setBusy(false);
        if (listener != null) {
            listener.onSuccess(stateMachine.getSnapshot());
        }
    }

    /**
     * Called when you should retry the action after the profile is created.
     */
    protected abstract void onRetry();

    @Override
    public void onResume() {
        super.onResume();

        if (loadHelper != null) {
            loadHelper.onResume();
        }

        if (session == null) {
            session = SessionStore.getInstance(Application.requireInstance());
        }

        if (stateMachine != null) {
            stateMachine.onResume();
        }
    }

    public L getListener() {
        return listener;
    }

    public void setListener(L ul) {
        listener = ul;
    }

    public boolean isBusy() {
        return busy;
    }

    public void setBusy(boolean b) {
        busy = b;
    }

    public interface PresenterListener {
        void onRetryRequested();

        void onSuccess(AllowCreateProfileResult result);

        void onFailure(Exception error);
    }
}
