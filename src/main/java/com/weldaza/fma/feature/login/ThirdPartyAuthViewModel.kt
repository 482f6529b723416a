/*
 * Runs a third-party login by collecting the state flow from startThirdPartyLogIn and publishing
 * each state through state. logInWithOpenId builds the launch param and passes it to startLogIn,
 * which starts createFlow in viewModelScope when job is null. When the flow ends, the state is
 * reset to Loading and job is cleared, so a later call can start a new login.
 */
package com.weldaza.fma.feature.login

import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.analytics.logEvent
import com.weldaza.fma.analytics.EventNames
import com.weldaza.fma.analytics.FlowNames
import com.weldaza.fma.analytics.ScreenNames
import com.weldaza.fma.feature.login.domain.interactor.StartThirdPartyLogIn
import com.weldaza.fma.feature.login.domain.interactor.ThirdPartyLogInModels.LaunchThirdPartyAuthParam
import com.weldaza.fma.feature.login.domain.ThirdPartyAuthState
import app.logging.breadcrumb.BreadcrumbActions
import app.logging.breadcrumb.BreadcrumbStatuses
import app.logging.breadcrumb.StatusName
import com.galrelor.connect.utils.OpenIdProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

class ThirdPartyAuthViewModel(
    private val startThirdPartyLogIn: StartThirdPartyLogIn
) : ViewModel() {

    private val mutableState = MutableLiveData<ThirdPartyAuthState>()
    val state: LiveData<ThirdPartyAuthState> = mutableState

    /**
     * Non-null while a login flow is being collected, which makes startLogIn ignore new requests
     * until onCompletion clears it.
     */
    private var job: Job? = null

    private fun createFlow(param: LaunchThirdPartyAuthParam): Flow<ThirdPartyAuthState> {
        return startThirdPartyLogIn.invoke(param)
            .onEach {
                // setValue needs the main thread, and launchIn(viewModelScope) collects these
                // operators on Dispatchers.Main.immediate.
                mutableState.value = it
            }
            .catch {
                // Handles exceptions from upstream and from the onEach above it. It only sets an
                // Error state and emits nothing, so the flow then completes.
                mutableState.value = ThirdPartyAuthState.Error(it)
            }
            .onEach {
                // Idle and Error states are logged as failed and Success as completed. Any other
                // state logs nothing.
                if (it == ThirdPartyAuthState.Idle || it is ThirdPartyAuthState.Error) {
                    trackStatus(BreadcrumbStatuses.failed)
                } else if (it == ThirdPartyAuthState.Success) {
                    trackStatus(BreadcrumbStatuses.completed)
                }
            }
            .onCompletion {
                // Runs on normal end, on failure and on cancellation. For example, a run that
                // emits Success shows Success and then Loading, and job becomes null.
                mutableState.value = ThirdPartyAuthState.Loading
                job = null
            }
    }

    /**
     * Every breadcrumb uses the same name, source, feature and action, and only the status
     * differs.
     */
    private fun trackStatus(status: StatusName) {
        logEvent(
            name = EventNames.login,
            source = ScreenNames.login,
            feature = FlowNames.thirdPartyLogin,
            action = BreadcrumbActions.login,
            status = status
        )
    }

    private fun startLogIn(param: LaunchThirdPartyAuthParam) {
        // This is logged before the guard, so a call made while a login is running still logs
        // started without launching anything.
        trackStatus(BreadcrumbStatuses.started)

        if (job == null) {
            job = createFlow(param)
                .launchIn(viewModelScope)
        }
    }

    /**
     * Requests OpenId log in with the given [OpenIdProvider].
     *
     * @param[openIdProvider] an instance representing the OpenId provider
     * @param[activityResultRegistry] registry used to register request callbacks
     */
    fun logInWithOpenId(openIdProvider: OpenIdProvider, activityResultRegistry: ActivityResultRegistry) =
        startLogIn(
            StartThirdPartyLogIn.create(
                openIdProvider,
                activityResultRegistry
            )
        )
}
