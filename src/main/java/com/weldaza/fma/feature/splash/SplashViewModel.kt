/*
 * Drives the splash screen. It exposes a SplashState LiveData that starts as Loading and is
 * replaced by the result of InitializeApplicationData. It passes launch arguments to
 * OwnerIdUpdater and answers owner-id and deep-link queries through the injected providers. The
 * state only moves past Loading once initializeApplication has run.
 */
package com.weldaza.fma.feature.splash

import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.feature.deeplink.repository.DeepLinkRepository
import com.weldaza.fma.core.feature.owner.provider.OwnerIdProvider
import com.weldaza.fma.feature.splash.domain.SplashState
import com.weldaza.fma.feature.splash.domain.interactor.InitializeApplicationData
import com.weldaza.fma.feature.splash.domain.interactor.OwnerIdUpdater
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SplashViewModel (
    private val getOwnerId: OwnerIdProvider,
    private val deepLinkRepository: DeepLinkRepository,
    private val processOwnerId: OwnerIdUpdater,
    private val initializeApplicationData: InitializeApplicationData
): ViewModel() {

    private var initJob: Job? = null

    // region State

    private val stateLiveData = MutableLiveData<SplashState>(SplashState.Loading)
    val state: LiveData<SplashState> = stateLiveData

    // endregion

    // region Business Methods

    fun fetchOwnerId(): Int = getOwnerId()

    fun getDeepLinkUri(eventId: Long): Uri = deepLinkRepository.getProfileScheduleUri(eventId)

    fun initializeApplication(appState: InitializeApplicationData.InitializeAppState) {
        // Cancelling the earlier job stops an older run from overwriting the state after a newer
        // one has started.
        initJob?.cancel()
        initJob = viewModelScope.launch {
            stateLiveData.value = initializeApplicationData(appState)
        }
    }

    fun dispatchArguments(bundleArgs: Bundle) {
        // Convert the Bundle to a Map
        val map = mutableMapOf<String, String>().apply {
            // Each value is stored via toString, so a null extra becomes the text "null" and
            // numeric extras become their decimal text.
            bundleArgs.keySet().forEach { key ->
                put(key, bundleArgs[key].toString())
            }
        }

        processOwnerId(map)
    }

    // endregion

}
