/*
 * Turns the new videos module into one item view model per video and merges their play events into
 * a single stream for the screen, while a title tap posts on a separate track event. Setting
 * [module] replaces the items: the old items' play events are detached from the merged stream
 * first, then the new items are attached and the list is posted.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.weldaza.fma.api.SingleLiveEvent
import com.weldaza.fma.core.visit.HomeModule
import com.weldaza.fma.feature.home.presentation.mapper.toVideoEntity

/**
 * The new videos card: a thumbnail per video, which plays it (its id), and the title, which opens
 * the video library
 */
class NewVideosViewModel : ViewModel() {

    private val mutableVideos = MutableLiveData<List<NextVisitStateViewModel>>()
    private val trackEvent = SingleLiveEvent<Boolean>()
    private val titleEvent = MediatorLiveData<String?>()

    val videos: LiveData<List<NextVisitStateViewModel>> = mutableVideos

    var module: HomeModule.NewVideos? = null
        set(value) {
            field = value
            // Detaching the previous items keeps taps on replaced items from reaching the screen.
            mutableVideos.value?.forEach { titleEvent.removeSource(it.playEvent) }
            val items = value?.videos?.map { video ->
                NextVisitStateViewModel().apply { setVideo(video.toVideoEntity()) }
            }.orEmpty()
            items.forEach { item -> titleEvent.addSource(item.playEvent) { titleEvent.postValue(it) } }
            // A null module, or one without videos, posts an empty list.
            mutableVideos.postValue(items)
        }

    fun getTrackEvent(): LiveData<Boolean> = trackEvent

    fun getTitleEvent(): LiveData<String?> = titleEvent

    fun onTitleClicked() {
        trackEvent.postValue(true)
    }
}
