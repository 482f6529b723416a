/*
 * Asks the server to cancel a user's visit and reports the outcome to an optional listener.
 * cancelVisit first cancels any stored pending request. For visit id 0 it answers locally;
 * otherwise it calls the injected visits repository with the site id, the current user's id and a
 * continuation that receives the result. The continuation clears the in-progress flag, then sends
 * failures to onError and results to onCancelled. clearListeners cancels any stored request and
 * drops the listener, so results that arrive later find no listener and are ignored.
 */
package com.weldaza.fma.cart;

import com.weldaza.fma.data.repository.UserVisitsRepository;
import com.galrelor.android.util.api.request.CancellableRequest;
import com.galrelor.data.services.network.TokenRequestManager;
import com.galrelor.domain.VisitCancelStatus;
import com.galrelor.domain.apiModels.VisitCancelModel;

import org.koin.java.KoinJavaComponent;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public class VisitCancelController extends BaseController {

    private VisitCancelListener listener;
    private CancellableRequest<VisitCancelModel> pendingCall;
    private boolean inProgress = false;

    public void cancelVisit(long visitId, int siteId) {
        // Copies the field into a local so the null check and the cancel act on the same
        // reference.
        CancellableRequest<VisitCancelModel> pendingCall = this.pendingCall;
        if (pendingCall != null) {
            pendingCall.cancel();
        }
        if (visitId == 0) {
            // Without a visit there is nothing to ask the server; report it as cancellable
            if (getListener() != null) {
                VisitCancelModel visitCancelModel = new VisitCancelModel();
                // The model keeps its status as an int, so the ordinal position of the enum
                // constant is stored here.
                visitCancelModel.isCancellable = VisitCancelStatus.CANCELLABLE.ordinal();
                getListener().onCancelled(visitCancelModel);
            }
            return;
        }
        // Set before the repository call and cleared first in resumeWith, whether the call failed
        // or succeeded.
        setInProgress(true);
        ((UserVisitsRepository) KoinJavaComponent.inject(UserVisitsRepository.class).getValue()).cancelVisit(Long.valueOf(siteId), String.valueOf(TokenRequestManager.getCurrentUser().getId()), visitId, new Continuation<VisitCancelModel>() {
            @Override
            public CoroutineContext getContext() {
                // An empty context carries no dispatcher, so resumeWith runs on whichever thread
                // the repository resumes it on.
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object obj) {
                setInProgress(false);
                // Kotlin hands resumeWith either the value itself or a Result.Failure wrapper; the
                // cast expects the wrapped throwable to be an Exception.
                if (obj instanceof Result.Failure) {
                    Exception exc = (Exception) ((Result.Failure) obj).exception;
                    if (VisitCancelController.this.getListener() != null) {
                        VisitCancelController.this.getListener().onError(exc);
                        return;
                    }
                    return;
                }
                // Any object that is not a failure is taken as the success value.
                VisitCancelModel visitCancelModel = (VisitCancelModel) obj;
                if (VisitCancelController.this.getListener() != null) {
                    VisitCancelController.this.getListener().onCancelled(visitCancelModel);
                }
            }
        });
    }

    @Override
    public void clearListeners() {
        super.clearListeners();
        CancellableRequest<VisitCancelModel> cancellableRequest = this.pendingCall;
        if (cancellableRequest != null) {
            cancellableRequest.cancel();
            // The flag is reset here only when a stored request existed.
            setInProgress(false);
            this.pendingCall = null;
        }
        this.listener = null;
    }

    public VisitCancelListener getListener() {
        return this.listener;
    }

    public boolean isInProgress() {
        return this.inProgress;
    }

    public void setInProgress(boolean inProgress) {
        this.inProgress = inProgress;
    }

    public void setListener(VisitCancelListener visitCancelListener) {
        this.listener = visitCancelListener;
    }

    public static interface VisitCancelListener {
        void onError(Exception exc);

        void onCancelled(VisitCancelModel visitCancelModel);
    }
}
