/*
 * Loads one video's details as a Flow collected in viewModelScope, and exposes the result and a
 * loading flag as separate LiveData. Each fetch sets loading to true when collection starts. It
 * then clears the flag and posts a success for each emitted value, or a Failure if an upstream
 * error occurs. A second call starts another collection that runs alongside the first.
 */
package com.weldaza.fma.feature.video

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.video.model.VideoEntity
import com.weldaza.fma.api.Resource2
import com.weldaza.fma.feature.video.domain.GetVideoDetails
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

class VideoDetailViewModel(private val getVideoDetails: GetVideoDetails) : ViewModel() {
    private val mutableVideoDetail = MutableLiveData<Resource2<VideoEntity>>()
    val videoDetail: LiveData<Resource2<VideoEntity>>
        get() = mutableVideoDetail

    private val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean>
        get() = mutableLoading

    fun fetchVideoData(videoId: String) {
        // catch comes before onEach, so it handles errors from the upstream flow and onStart only,
        // not errors thrown while posting the success.
        getVideoDetails(videoId)
            .onStart { mutableLoading.postValue(true); }
            .catch { error ->
                mutableLoading.postValue(false)
                mutableVideoDetail.postValue(Resource2.Failure(error))
            }
            .onEach {
                mutableLoading.postValue(false)
                mutableVideoDetail.postValue(Resource2.success(it))
            }
            .launchIn(viewModelScope)
    }
}
