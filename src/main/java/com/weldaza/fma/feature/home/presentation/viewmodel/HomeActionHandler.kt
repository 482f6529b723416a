package com.weldaza.fma.feature.home.presentation.viewmodel

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.weldaza.fma.api.SingleLiveEvent
import com.weldaza.fma.core.feature.deeplink.repository.DeepLinkRepository

/**
 * The home module shown when there is no upcoming visit: its action opens the schedule to book one
 */
class HomeActionHandler(private val deepLinkRepository: DeepLinkRepository) : ViewModel() {

    private val deepLinkEvent = SingleLiveEvent<Uri?>()

    fun observe(): LiveData<Uri?> = deepLinkEvent

    fun onActionClick() {
        // Posted as returned, null included, since the event allows null.
        deepLinkEvent.postValue(deepLinkRepository.getHomeUri())
    }
}
