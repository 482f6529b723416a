/*
 * Fetches a subscriber's required-info result through a suspending interactor and keeps the latest
 * one for the getters. refresh clears the stored result, starts a coroutine that calls
 * fetchRemote, and the completion object stores a successful result before notifying the listener.
 * The three getters read the stored result directly, so until a fetch succeeds they see the
 * default values.
 */
package com.weldaza.fma.cart;

import com.weldaza.fma.feature.navigation.domain.callback.ErrorCallback;
import com.weldaza.fma.feature.navigation.interactor.GetSubscriberClientHasRequiredInfo;
import com.weldaza.fma.feature.navigation.results.SubscriberClientRequiredInfoResult;
import com.weldaza.fma.feature.profile.params.GetUserProfileParam;
import com.weldaza.fma.feature.profile.identity.AllowCreateProfileResult;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.Dispatchers;

public class ProfileSyncPresenter extends BaseController{

    protected ErrorCallback listener;
    private final GetSubscriberClientHasRequiredInfo repository;
    /**
     * Latest fetched result, read by getSnapshot, isReady and isEmpty, and replaced only by a
     * successful fetch or a reset.
     */
    private SubscriberClientRequiredInfoResult state = SubscriberClientRequiredInfoResult.getDefault();

    public ProfileSyncPresenter(ErrorCallback listener,
                                GetSubscriberClientHasRequiredInfo repository) {
        this.listener = listener;
        this.repository = repository;
        resetState();
    }

    private Object fetchRemote(Continuation<? super SubscriberClientRequiredInfoResult> continuation) {
        GetUserProfileParam param = new GetUserProfileParam();
        // A fresh parameter is built for each call, and the continuation is passed through so the
        // interactor can suspend and later resume the completion in refresh.
        return repository.invoke(param, continuation);
    }

    private void resetState() {
        state = SubscriberClientRequiredInfoResult.getDefault();
    }

    public AllowCreateProfileResult getSnapshot() {
        return state.getCanCreateProfile();
    }

    public void refresh() {
        // Clearing first means the getters report default values while a fetch is running, and
        // keep reporting them if it fails.
        resetState();
        Function1 fn = new Function1<Continuation<? super SubscriberClientRequiredInfoResult>, Object>() {
            @Override
            public Object invoke(Continuation<? super SubscriberClientRequiredInfoResult> continuation) {
                return fetchRemote(continuation);
            }
        };
        Continuation completion = new Continuation<SubscriberClientRequiredInfoResult>() {
            @Override
            public CoroutineContext getContext() {
                // Adding the main dispatcher makes startCoroutine dispatch the fetch and this
                // resumption on the main dispatcher.
                return EmptyCoroutineContext.INSTANCE.plus(Dispatchers.getMain());
            }

            @Override
            public void resumeWith(Object result) {
                // With no listener nothing happens, so even a successful result is not stored.
                ErrorCallback res = listener;
                if (res != null) {
                    // A failed fetch is only reported, so the state stays at the default set by
                    // refresh.
                    if (result instanceof Result.Failure) {
                        res.onError((Exception) ((Result.Failure) result).exception);
                    } else if (result instanceof SubscriberClientRequiredInfoResult) {
                        state = (SubscriberClientRequiredInfoResult) result;
                        res.onComplete();
                    } else {
                        res.onComplete();
                    }
                }
            }
        };
        // Starts the coroutine that fetches the result and reports to the completion above
        ContinuationKt.startCoroutine(fn, completion);
    }

    public boolean isReady() {
        return state.getHasRequiredFields();
    }

    public boolean isEmpty() {
        // Returns the billing-info flag of the stored result.
        return state.getHasBillingInfo();
    }
}
