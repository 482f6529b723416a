/*
 * Wraps an ExoPlayer instance for one video: it builds a media source from a URL, tracks pause and
 * resume, saves the playback position through UpdateLastKnownVideoState, and builds a share
 * intent. On creation it starts event tracking, position saving and the lookup of share data, all
 * in viewModelScope. pauseWithDelay runs on GlobalScope so its save and pause still finish after
 * the screen goes away. createShareIntent gives null until fetchShareData has set shareableUrl.
 */
package com.weldaza.fma.feature.video

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.weldaza.fma.api.DispatcherProvider
import com.weldaza.fma.api.Resource2 as Resource
import com.weldaza.fma.api.SingleLiveEvent
import com.weldaza.fma.feature.location.interactor.GetSelectedGymInfo
import com.weldaza.fma.feature.video.interactor.GetLastKnownVideoState as LastKnownVideoState
import com.weldaza.fma.feature.video.interactor.TrackVideoEvents
import com.weldaza.fma.feature.video.interactor.UpdateLastKnownVideoState
import com.weldaza.fma.feature.video.interactor.VideoPlayerPositionFlow
import com.weldaza.fma.feature.video.interactor.VideoPlayerStateFlow
import com.weldaza.fma.feature.video.interactor.param.VideoPlaybackState
import com.weldaza.fma.support.ShareIntents
import com.weldaza.yogaroom.R

import app.video.model.PlaybackState
import app.video.model.Progress

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ExoPlayer as n0
import com.google.android.exoplayer2.source.MediaSourceFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource.Factory as c
import com.google.android.exoplayer2.util.Util

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import timber.log.Timber

class VideoPlayerViewModel(
    private val videoId: String,
    val videoPlayer: n0,
    private val updateLastKnownVideoState: UpdateLastKnownVideoState,
    private val getLastKnownVideoState: LastKnownVideoState,
    private val getGymInfo: GetSelectedGymInfo,
    private val dataSourceFactory: c,
    getVideoPlayerStateFlow: VideoPlayerStateFlow,
    getVideoPlayerPositionFlow: VideoPlayerPositionFlow,
    private val trackVideoEvents: TrackVideoEvents,
    private val dispatcherProvider: DispatcherProvider,
) : ViewModel() {

    /**
     * Holds the pending pauseWithDelay job so that pausePlayback can cancel it.
     */
    private var pauseJob: Job? = null

    /**
     * Starts true so the poster shows; playVideo hides it once a URL is given.
     */
    private val _posterVisible = MutableLiveData(true)
    val posterVisible: LiveData<Boolean> = _posterVisible

    private val lastKnownVideoStateSource = SingleLiveEvent<Progress>()
    val lastKnownVideoState: LiveData<Progress> = lastKnownVideoStateSource

    /**
     * Collects the player-state flow only while the LiveData has active observers.
     */
    val playerState: LiveData<PlaybackState> = getVideoPlayerStateFlow().asLiveData()

    /**
     * Set only by fetchShareData; createShareIntent checks isInitialized before reading it.
     */
    private lateinit var shareableUrl: String
    private var studioName: String? = null

    init {
        // Both collects run in this one coroutine, so position saving starts only once the
        // tracking flow has completed.
        viewModelScope.launch {
            trackVideoEvents(videoId).collect {
                if (it is Resource.Success) {
                    Timber.tag("VideoPlaybackEvents").d("Event reported successfully: ${it.data}")
                } else if (it is Resource.Failure) {
                    Timber.tag("VideoPlaybackEvents").e(it.error, "Failed to report event")
                }
            }
            // Each emission saves the player's current position and duration through the default
            // arguments, not the emitted value.
            getVideoPlayerPositionFlow().collect { position ->
                Timber.tag("VideoTracker").d("Saving video position $position")
                saveVideoPosition(videoId)
            }
        }
        fetchShareData()
    }

    override fun onCleared() {
        super.onCleared()
        videoPlayer.stop()
    }

    fun pauseWithDelay() {
        // Runs outside the view model scope so the position is still saved after the screen is closed
        pauseJob = GlobalScope.launch(NonCancellable + dispatcherProvider.main()) {
            Timber.tag("VideoTracker").d("Saving video position")
            saveVideoPosition(videoId)
            // Suspends once after the save; a pausePlayback call before this resumes cancels the
            // job here, so the pause is skipped.
            yield()
            pausePlayback(false)
        }
    }

    fun playVideo(url: String) {
        _posterVisible.postValue(false)
        val uri = Uri.parse(url)
        // The factory is chosen from the URI, then given a MediaItem built from the same URI.
        val mediaSource = createMediaSource(uri).createMediaSource(MediaItem.fromUri(uri))
        videoPlayer.setMediaSource(mediaSource)
        videoPlayer.prepare()
    }

    fun pausePlayback(playWhenReady: Boolean) {
        // Cancels any pending delayed pause so it cannot undo this call's playWhenReady value.
        pauseJob?.cancel()
        videoPlayer.playWhenReady = playWhenReady
    }

    /**
     * The defaults are read from the player when the method is called; if the duration is still
     * unknown, ExoPlayer reports C.TIME_UNSET.
     */
    internal suspend fun saveVideoPosition(
        videoId: String,
        position: Long = videoPlayer.currentPosition,
        duration: Long = videoPlayer.duration
    ) {
        updateLastKnownVideoState(VideoPlaybackState(videoId, position, duration))
    }

    fun fetchLastKnownVideoPosition(videoId: String): Job = viewModelScope.launch {
        // Reads the stored state for the given id and posts it from the coroutine for observers of
        // lastKnownVideoState.
        val position = getLastKnownVideoState(VideoPlaybackState(videoId))
        lastKnownVideoStateSource.postValue(position)
    }

    fun createShareIntent(context: Context, videoTitle: String, instructor: String, thumbnail: Drawable): Intent? {
        if (!::shareableUrl.isInitialized) return null
        // Picks one of four strings from whether studioName and instructor are empty; for example,
        // a null studioName and an empty instructor give alternate_3 with only the title. A space
        // and the URL are then appended.
        val message = (if (studioName.isNullOrEmpty()) {
            if (instructor.isNotEmpty()) {
                context.getString(R.string.video_share_message_alternate_1, videoTitle, instructor)
            } else {
                context.getString(R.string.video_share_message_alternate_3, videoTitle)
            }
        } else {
            if (instructor.isNotEmpty()) {
                context.getString(R.string.video_share_message, videoTitle, studioName, instructor)
            } else {
                context.getString(R.string.video_share_message_alternate_2, videoTitle, studioName)
            }
        }) + " $shareableUrl"
        return ShareIntents.shareImage(
            context,
            message,
            thumbnail
        )
    }

    /**
     * Sets studioName and shareableUrl once the gym lookup returns; siteId 42 with videoId abc
     * gives a URL ending in studios/42/videos/abc.
     */
    private fun fetchShareData() {
        viewModelScope.launch {
            val result = getGymInfo.getSelectedGymInfo()
            studioName = result.clientProfile.title
            shareableUrl = StringBuilder()
                .append("https://video.studio-videos.example/studios/")
                .append(result.siteId)
                .append("/videos/")
                .append(videoId)
                .toString()
        }
    }

    private fun createMediaSource(uri: Uri): MediaSourceFactory =
        when (val type = Util.inferContentType(uri)) {
            C.TYPE_DASH -> DashMediaSource.Factory(dataSourceFactory)
            C.TYPE_HLS -> HlsMediaSource.Factory(dataSourceFactory)
            C.TYPE_OTHER -> ProgressiveMediaSource.Factory(dataSourceFactory)
            else -> error("Unsupported Media type ($type) for url $uri")
        }
}
