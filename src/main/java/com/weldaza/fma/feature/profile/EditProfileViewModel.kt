/*
 * Backs an editable client profile form. Each update method wraps a field value in a transform of
 * ClientProfileState and sends it as ProfileAction.Update through
 * submitPendingProfileChangeIntention, so pending edits live in that interactor and not here.
 * Loaded profile data flows from getEditProfileView into the private state flow, which feeds both
 * the LiveData from getProfileView and selectionItems. publishUpdates sends a Save action carrying
 * a CompletableDeferred, then runs a PublishUpdatesRequest built on that same deferred through
 * ApiCaller. It logs breadcrumbs around the request and hands the result to the caller.
 */
package com.weldaza.fma.feature.profile

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.analytics.logEvent
import com.weldaza.fma.analytics.EventNames
import com.weldaza.fma.analytics.FlowNames
import com.weldaza.fma.analytics.ScreenNames
import com.weldaza.fma.api.ApiCaller
import com.weldaza.fma.api.CountryAdapter
import com.weldaza.fma.api.Resource2
import com.weldaza.fma.core.visit.Country
import com.weldaza.fma.core.visit.Gender
import com.weldaza.fma.core.visit.NamedItem
import com.weldaza.fma.core.visit.Province
import com.weldaza.fma.feature.login.domain.interactor.LoginConfig
import com.weldaza.fma.feature.profile.interactor.GetEditProfileView
import com.weldaza.fma.feature.profile.interactor.GetUserPhotoUri
import com.weldaza.fma.feature.profile.interactor.SubmitPendingProfileChangeIntention
import com.weldaza.fma.feature.profile.params.GetProfileEditViewParam
import com.weldaza.fma.feature.profile.params2.ProfileAction
import com.weldaza.fma.feature.profile.presentation.ClientProfileState
import com.weldaza.fma.feature.profile.presentation.ProfileViewState
import com.weldaza.fma.feature.profile.update.LiabilityAnswer
import app.logging.breadcrumb.BreadcrumbActions
import app.logging.breadcrumb.BreadcrumbStatuses
import app.logging.breadcrumb.StatusName
import java.time.Instant
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber

class EditProfileViewModel(
    getEditIdentityProfileUri: GetUserPhotoUri,
    private val submitPendingProfileChangeIntention: SubmitPendingProfileChangeIntention,
    private val refreshToken: LoginConfig,
    private val getEditProfileView: GetEditProfileView
) : ViewModel() {

    /**
     * Computed once at construction by invoking the interactor; it is not re-read later.
     */
    val editIdentityProfileUri: Uri = getEditIdentityProfileUri()

    /**
     * Stays EmptyState until the first emission of a launched profile view, and is the single
     * source for getProfileView and selectionItems.
     */
    private val state: MutableStateFlow<ProfileViewState> = MutableStateFlow(ProfileViewState.EmptyState)

    /**
     * Null until the first load, then it holds the running collection so that a later load can
     * cancel it.
     */
    private var profileViewJob: Job? = null

    // Province choices of the current form, empty while none are available
    val selectionItems: LiveData<List<CountryAdapter.SelectionItem<Province>>> =
        flow<List<CountryAdapter.SelectionItem<Province>>> {
            // ProfileStateCollector receives this flow's collector, so whatever it emits while
            // state changes becomes the LiveData value. asLiveData runs this collection only while
            // the LiveData has active observers.
            state.collect(ProfileStateCollector(this))
        }.asLiveData()

    fun updateAddressLine1(value: String?) {
        addPendingChange(ProfileUpdateAddressLine1(value))
    }

    fun updateBirthDate(value: Instant) {
        addPendingChange(ProfileUpdateBirthDate(value))
    }

    fun updateAddressLine2(value: String?) {
        addPendingChange(ProfileUpdateAddressLine2(value))
    }

    fun updateCity(value: String?) {
        addPendingChange(ProfileUpdateCity(value))
    }

    fun updateCountry(value: Country?) {
        addPendingChange(ProfileUpdateCountry(value))
    }

    fun updateEmailOptIn(value: Boolean) {
        addPendingChange(ProfileUpdateEmailOptIn(value))
    }

    fun updateEmail(value: String?) {
        addPendingChange(ProfileUpdateEmail(value))
    }

    fun updateEmergencyContactName(value: String?) {
        addPendingChange(ProfileUpdateEmergencyContactName(value))
    }

    fun updateEmergencyContactPhone(value: String?) {
        addPendingChange(ProfileUpdateEmergencyContactPhone(value))
    }

    fun updateEmergencyContactRelationship(value: String?) {
        addPendingChange(ProfileUpdateEmergencyContactRelationship(value))
    }

    fun updateGender(value: Gender?) {
        addPendingChange(ProfileUpdateGender(value))
    }

    fun updateFirstName(value: String?) {
        addPendingChange(ProfileUpdateFirstName(value))
    }

    /**
     * Unlike the other setters, this one uses the generic ProfileValueUpdate wrapper instead of a
     * field-specific type.
     */
    fun updateLiabilityAnswer(value: LiabilityAnswer) {
        addPendingChange(ProfileValueUpdate(value))
    }

    fun updateLastName(value: String?) {
        addPendingChange(ProfileUpdateLastName(value))
    }

    fun updateProvince(value: Province?) {
        addPendingChange(ProfileUpdateProvince(value))
    }

    fun updateReferredBy(value: NamedItem?) {
        addPendingChange(ProfileUpdateReferredBy(value))
    }

    fun updateMobilePhone(value: String?) {
        addPendingChange(ProfileUpdateMobilePhone(value))
    }

    fun updatePostalCode(value: String?) {
        addPendingChange(ProfileUpdatePostalCode(value))
    }

    fun updateWorkPhone(value: String?) {
        addPendingChange(ProfileUpdateWorkPhone(value))
    }

    fun updateHomePhone(value: String?) {
        addPendingChange(ProfileUpdateHomePhone(value))
    }

    fun updateEmergencyContactEmail(value: String?) {
        addPendingChange(ProfileUpdateEmergencyContactEmail(value))
    }

    fun updateMiddleName(value: String?) {
        addPendingChange(ProfileUpdateMiddleName(value))
    }

    /**
     * The transform is passed on unapplied. A failure to submit is only logged, so callers get no
     * signal that the edit was dropped.
     */
    private fun addPendingChange(function: (ClientProfileState) -> ClientProfileState) {
        viewModelScope.launch {
            try {
                submitPendingProfileChangeIntention(
                    ProfileAction.Update(function)
                )
            } catch (error: Throwable) {
                Timber.e(error, "Error sending message to pendingChangesActor")
            }
        }
    }

    /**
     * Sends Dismiss with the same log-and-swallow handling as addPendingChange.
     */
    fun validatePendingChanges() {
        viewModelScope.launch {
            try {
                submitPendingProfileChangeIntention(
                    ProfileAction.Dismiss
                )
            } catch (error: Throwable) {
                Timber.e(error, "Error sending message to pendingChangesActor")
            }
        }
    }

    /**
     * Restarts loading like getProfileView, for callers that already observe the state.
     */
    fun loadProfile(param: GetProfileEditViewParam) {
        launchProfileView(param)
    }

    /**
     * Every call cancels and restarts the load. The returned LiveData wraps the same state flow,
     * so repeated calls share one state.
     */
    fun getProfileView(param: GetProfileEditViewParam): LiveData<ProfileViewState> {
        launchProfileView(param)
        return state.asLiveData()
    }

    fun publishUpdates(action: (Resource2<Unit>) -> Unit) {
        viewModelScope.launch {
            logStatus(BreadcrumbStatuses.started)
            // The same deferred goes into both the Save action and the PublishUpdatesRequest,
            // which ties the API call to this particular save.
            val response = CompletableDeferred<Unit>()
            submitPendingProfileChangeIntention(ProfileAction.Save(response))
            val result = ApiCaller.call(PublishUpdatesRequest(response))
            // The breadcrumb status is logged before the callback runs, so the log entry comes
            // before anything the caller does with the result.
            when (result) {
                is Resource2.Success -> logStatus(BreadcrumbStatuses.completed)
                is Resource2.Failure -> logStatus(BreadcrumbStatuses.failed)
            }
            // This runs inside viewModelScope, so it does not run if the view model is cleared
            // before the request finishes.
            action(result)
        }
    }

    override fun onCleared() {
        super.onCleared()
        submitPendingProfileChangeIntention.reset()
    }

    fun reloadIdentity() {
        viewModelScope.launch {
            // The call is fire-and-forget; its result and any error are not observed here.
            refreshToken()
        }
    }

    /**
     * Every publish breadcrumb shares the same event, screen, flow and action; only the status
     * differs.
     */
    private fun logStatus(status: StatusName) {
        logEvent(
            name = EventNames.editClientProfile,
            source = ScreenNames.more,
            feature = FlowNames.clientProfile,
            action = BreadcrumbActions.edit,
            status = status
        )
    }

    private fun launchProfileView(param: GetProfileEditViewParam) {
        // Cancelling first stops an older load from overwriting state after a newer param has been
        // requested.
        profileViewJob?.cancel()
        profileViewJob = getEditProfileView(param).onEach {
            // StateFlow drops a value equal to the current one, so re-emitting an unchanged view
            // state does not notify observers.
            state.value = it
        }.launchIn(viewModelScope)
    }
}
