/*
 * Holds the schedule screen's data and actions for the fragment. fetchVisits collects the visit
 * flow into visits as success or error resources, and cancel turns the cancel flow into a LiveData
 * while reporting loading through a caller's callback. processLiveStreamUrl decides from the URL
 * and the visit's timing which LiveStreamState to publish on the single-shot actions stream. The
 * deep-link methods build URIs through the repository.
 */
package com.weldaza.fma.feature.profile

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.api.Resource2
import com.weldaza.fma.api.SingleLiveEvent
import com.weldaza.fma.core.api.asResource
import com.weldaza.fma.core.feature.deeplink.repository.DeepLinkRepository
import com.weldaza.fma.core.visit.ScheduleItem as ScheduleItem2
import com.weldaza.fma.core.visit.VisitEntity
import com.weldaza.fma.feature.profile.interactor.CancelVisit
import com.weldaza.fma.feature.profile.interactor.GetProfileScheduleVisits as ProfileScheduleVisits
import com.weldaza.fma.feature.profile.presentation.DirectionState
import com.weldaza.fma.feature.home.presentation.viewmodel.LiveStreamState
import com.weldaza.fma.feature.video.interactor.BuildUriWithNonce
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

internal class ProfileScheduleViewModel(

    private val getProfileScheduleVisits: ProfileScheduleVisits,
    
    private val cancelVisit: CancelVisit,
    
    private val deepLinkRepository: DeepLinkRepository,
    private val buildUriWithNonce: BuildUriWithNonce

) : ViewModel() {

    private val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val visitsLiveData: MutableLiveData<Resource2<List<DirectionState>>> = MutableLiveData()
    val visits: LiveData<Resource2<List<DirectionState>>> = visitsLiveData

    private val actionEvents: SingleLiveEvent<LiveStreamState?> = SingleLiveEvent()
    val actions: LiveData<LiveStreamState?> = actionEvents

    /**
     * Kept so a new fetchVisits call can stop the previous collection before starting another.
     */
    private var fetchJob: Job? = null

    /**
     * asLiveData starts collecting the flow only when the returned LiveData gets an active
     * observer, so nothing runs until the caller observes it.
     */
    fun cancel(visitEntity: VisitEntity, loadingEvent: (Boolean) -> Unit): LiveData<Resource2<Boolean>> {
        return cancelVisit(visitEntity)
            .onStart {
                loadingEvent(true)
            }
            .asResource()
            .onEach { loadingEvent(false) }
            .asLiveData()
    }

    fun fetchVisits() {
        // Cancelling first ensures only one collection writes to visitsLiveData at a time.
        fetchJob?.cancel()
        fetchJob = getProfileScheduleVisits()
            .onStart {
                loadingLiveData.postValue(true)
            }
            .catch { failure -> visitsLiveData.postValue(Resource2.error(failure)) }
            .onEach { classes ->
                loadingLiveData.postValue(false)
                // postValue can be called from any thread, and each emission replaces the previous
                // list.
                visitsLiveData.postValue(Resource2.success(classes))
            }
            .onCompletion {
                // onCompletion runs on normal end, failure or cancellation, so loading is reset in
                // every case.
                loadingLiveData.postValue(false)
            }
            .launchIn(viewModelScope)
    }

    fun processLiveStreamUrl(
        item: VisitEntity,
        liveStreamUrl: String?,
        loadingEvent: ((Boolean) -> Unit)?
    ) {
        // Branches are checked in order: a missing URL wins over an ended visit, so an ended visit
        // with a URL gives Expired, and a visit neither ended nor in progress gives Unavailable.
        when {
            liveStreamUrl.isNullOrBlank() -> {
                actionEvents.postValue(LiveStreamState.Unavailable)
            }
            item.isEnded -> {
                actionEvents.postValue(LiveStreamState.Expired)
            }
            item.isInProgress -> {
                viewModelScope.launch {
                    loadingEvent?.invoke(true)
                    // liveStreamUrl is known to be non-blank here because the first branch caught
                    // null or blank values.
                    val url = buildUriWithNonce(liveStreamUrl)
                    actionEvents.postValue(LiveStreamState.Ready(Uri.parse(url)))
                    loadingEvent?.invoke(false)
                }
            }

            else -> {
                actionEvents.postValue(LiveStreamState.Unavailable)
            }
        }
    }

    fun buildVisitUri(item: VisitEntity): Uri {
        // Both ScheduleItem2 cases are listed with no else branch, so the when relies on them
        // covering every subtype.
        return when (val scheduleItem = item.scheduleItem) {
            is ScheduleItem2.VisitTypeLive -> {
                // Live visits link by the class id of the nested visit, while other visits link by
                // visitId, both scoped to the site id as a string.
                deepLinkRepository.getClassUri(scheduleItem.visit.classId, item.siteId.toString())
            }
            is ScheduleItem2.VisitTypeOther -> {
                deepLinkRepository.getAppointmentUri(item.visitId, item.siteId.toString())
            }
        }
    }

    fun getDeepLinkUri(): Uri = deepLinkRepository.getHomeUri()
}
