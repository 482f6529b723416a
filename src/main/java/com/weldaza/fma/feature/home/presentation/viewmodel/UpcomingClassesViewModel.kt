/*
 * Wraps each class of the upcoming classes module in an [UpcomingClassViewModel] whose tap posts a
 * class-details navigation event, and posts the see-all deep link as a share event. Setting
 * [module] is the only input, and each set reposts both the loading flag and the list.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.weldaza.fma.api.SingleLiveEvent
import com.weldaza.fma.core.feature.deeplink.repository.DeepLinkRepository
import com.weldaza.fma.core.visit.HomeModule

/**
 * The upcoming classes card: the classes ahead at the location; a class opens its details, and
 * "see all" opens the schedule
 */
class UpcomingClassesViewModel(private val deepLinkRepository: DeepLinkRepository) : ViewModel() {

    private val mutableLoading = MutableLiveData(false)
    private val mutableUpcomingClasses = MutableLiveData<List<UpcomingClassViewModel>>()
    private val shareEvent = SingleLiveEvent<Uri?>()
    private val reloadEvent = SingleLiveEvent<NavigationEvent>()

    val loading: LiveData<Boolean> = mutableLoading
    val upcomingClasses: LiveData<List<UpcomingClassViewModel>> = mutableUpcomingClasses

    var module: HomeModule.UpcomingClasses? = null
        set(value) {
            field = value
            // True only when the module has at least one class; a null module, null classes or an
            // empty list all give false.
            mutableLoading.postValue(!value?.classes.isNullOrEmpty())
            // A null module or null classes posts a null list, not an empty one.
            mutableUpcomingClasses.postValue(value?.classes?.map { classDetails ->
                UpcomingClassViewModel(classDetails) {
                    // The location's site id is widened to Long to fit the event.
                    reloadEvent.postValue(NavigationEvent.ClassDetails(it.classId, it.location.siteId.toLong()))
                }
            })
        }

    fun getShareEvent(): LiveData<Uri?> = shareEvent

    fun getReloadEvent(): LiveData<NavigationEvent> = reloadEvent

    fun onSeeAllClick() {
        // The deep link is read from the repository at tap time.
        shareEvent.postValue(deepLinkRepository.getHomeUri())
    }
}
