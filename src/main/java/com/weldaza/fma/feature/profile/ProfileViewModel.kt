/*
 * Loads the state behind a profile screen and exposes it as read-only LiveData backed by private
 * mutable holders. fetchData collects a flow of user data with visit counts, which sets the login,
 * settings and profile values. It also launches a coroutine that sets the loading flag from client
 * information requested with loadFromNetwork = false, falling back to site settings. Every update
 * uses postValue, so it can be sent from any thread.
 */
package com.weldaza.fma.feature.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.api.Resource2
import com.weldaza.fma.core.visit.ClientInformation
import com.weldaza.fma.core.visit.User2
import com.weldaza.fma.feature.location.interactor.GetSiteSettings
import com.weldaza.fma.feature.profile.interactor.GetClientInformation
import com.weldaza.fma.feature.profile.interactor.GetUserInfoWithVisitCount
import com.weldaza.fma.feature.profile.interactor.UserLoginStatus
import com.weldaza.fma.feature.profile.params2.GetClientInformationParam
import com.weldaza.fma.feature.profile.update.VisitsCountState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class ProfileViewModel(
    private val getUserLoginStatus: UserLoginStatus,
    private val getUserInfoWithVisitCount: GetUserInfoWithVisitCount,
    private val getSiteSettings: GetSiteSettings,
    private val getClientInfo: GetClientInformation
) : ViewModel() {

    private var fetchJob: Job? = null

    private val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean>
        get() = mutableLoading

    private val mutableLoggedIn = MutableLiveData<Boolean>()
    val loggedIn: LiveData<Boolean>
        get() = mutableLoggedIn

    private val mutableSettings = MutableLiveData<Resource2<User2>>()
    val settings: LiveData<Resource2<User2>>
        get() = mutableSettings

    private val mutableProfile = MutableLiveData<Resource2<VisitsCountState>>()
    val profile: LiveData<Resource2<VisitsCountState>>
        get() = mutableProfile

    fun fetchData() {
        // Cancelling the earlier collection keeps repeated calls from running two flows that post
        // into the same LiveData.
        fetchJob?.cancel()
        fetchJob = getUserInfoWithVisitCount.invoke()
            .onStart {
                mutableLoggedIn.postValue(true)
            }
            .catch {
                // Any error in the flow marks the user as logged out and posts the throwable as a
                // settings failure, leaving profile unchanged.
                mutableLoggedIn.postValue(false)
                mutableSettings.postValue(Resource2.Failure(it))
            }
            .map {
                // map is used only for its side effects, so each emitted item posts login,
                // settings and profile together.
                mutableLoggedIn.postValue(true)
                mutableSettings.postValue(Resource2.Success(it.userEntity))
                mutableProfile.postValue(Resource2.Success(it.visitsCountState))
            }
            .launchIn(viewModelScope)
        viewModelScope.launch {
            mutableLoading.postValue(
                when (getClientInfo.asSuspending(
                    GetClientInformationParam(loadFromNetwork = false, withCreditCardInfo = true)
                )) {
                    is ClientInformation.Found -> true
                    // With no stored client, the flag follows whether the site allows new clients
                    // to create accounts, while a found client always gives true.
                    ClientInformation.NotFound -> getSiteSettings.fetchSiteSettings().allowNewClientsToCreateAccounts
                }
            )
        }
    }

    fun isLoggedIn(): Boolean {
        return getUserLoginStatus.isAuthenticated()
    }
}
