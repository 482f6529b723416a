/*
 * Plays one video whose details all come from the navigation args, attaching a player owned by the
 * view model to the layout. onViewCreated switches fullscreen by orientation, attaches the player,
 * registers click handlers and three observers, requests the last known position, and only then
 * stores the binding. A poster overlay and a panel of replay and resume-or-share actions sit over
 * the player. updateThumbnail and showCompletedActions toggle them, driven by playback state, the
 * saved progress and poster visibility. Helpers that read the binding field return early while it
 * is null, that is before onViewCreated finishes and after onDestroyView.
 */
package com.weldaza.fma.feature.video

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.weldaza.fma.databinding.VideoPlayerBinding
import com.weldaza.fma.feature.common.view.onDebounceClickDo
import com.weldaza.fma.feature.navigation.NavigationBarController
import com.weldaza.fma.feature.video.presentation.VideoPlayerView
import com.weldaza.fma.feature.video.presentation.populateThumbnailAndTitle
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import app.video.model.PlaybackState
import app.video.model.Progress
import com.weldaza.yogaroom.R
import android.graphics.PorterDuff
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import kotlin.math.roundToInt
import timber.log.Timber

/**
 * Fragment for displaying a video.
 */
@Instrumented
class VideoPlayerFragment : Fragment(R.layout.fragment_video_player), TraceFieldInterface {

    private val args: VideoPlayerArgs by navArgs()

    /**
     * The view model is created with the video id taken from the args.
     */
    private val viewModel by viewModel<VideoPlayerViewModel> {
        parametersOf(getVideoPlayerView().videoId)
    }

    /**
     * Obtained through Koin's sharedViewModel, so this is the same instance the host activity and
     * its other fragments get.
     */
    private val navigationController by sharedViewModel<NavigationBarController>()
    private var binding: VideoPlayerBinding? = null


    /**
     * Hides the navigation bar and the system bars. On API 30+ the bars can be shown briefly by
     * swiping; older versions use the fullscreen window flag instead.
     */
    private fun enterFullscreen() {
        navigationController.setVisible(false)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Use insetsController for Android 11 (API 30) and above
            activity?.window?.insetsController?.let { controller ->
                controller.hide(WindowInsets.Type.systemBars())
                controller.systemBarsBehavior =
                    WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } else {
            // Use the deprecated fullscreen window flag for older versions
            @Suppress("DEPRECATION")
            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }

        // Lets the window draw beyond the screen's normal bounds; exitFullscreen clears it again.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    }

    private fun exitFullscreen() {
        navigationController.setVisible(true)
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Use insetsController for Android 11 (API 30) and above
            activity?.window?.insetsController?.show(WindowInsets.Type.systemBars())
        } else {
            // Use the deprecated fullscreen window flag for older versions
            @Suppress("DEPRECATION")
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    /**
     * Detaches the player before dropping the binding, so the player kept by the view model no
     * longer holds the destroyed view. Leaving fullscreen here gives the bars and navigation bar
     * back to whatever screen comes next.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        binding?.videoPlayerView?.player = null
        binding = null

        exitFullscreen()
    }

    /**
     * Poster and player view are never visible together: show=true displays the thumbnail
     * container and hides the player. enabled=false keeps the container from taking taps while the
     * completed panel is up.
     */
    private fun updateThumbnail(show: Boolean, enabled: Boolean = true) {
        val binding = binding ?: return

        binding.videoThumbnailContainer.visibility = if (show) View.VISIBLE else View.GONE
        binding.videoThumbnailContainer.isEnabled = enabled
        binding.videoPlayerView.visibility = if (show) View.GONE else View.VISIBLE

        getVideoPlayerView().populateThumbnailAndTitle(
            binding.videoThumbnail
        )

        viewModel.pausePlayback(!show)
    }

    override fun onStop() {
        super.onStop()
        viewModel.pauseWithDelay()
    }

    private fun shareVideo() {
        val binding = binding ?: return
        // Nothing is started when the binding or context is missing or the view model returns no
        // intent; the share uses whatever drawable the thumbnail currently shows.
        val videoShareIntent = viewModel.createShareIntent(
            context = context ?: return,
            videoTitle = getVideoPlayerView().videoTitle,
            instructor = getVideoPlayerView().instructor,
            thumbnail = binding.videoThumbnail.drawable
        ) ?: return
        startActivity(videoShareIntent)
    }


    private fun showCompletedState() {
        val binding = binding ?: return

        val buttons = binding.videoCompletedActions

        val shareButton = buttons.resumeOrShareButton

        // The resume button is reused as a share button, and this replaces the resume action the
        // InProgress branch may have set.
        shareButton.onDebounceClickDo {
            shareVideo()
        }

        showCompletedActions(true)
        shareButton.text = getString(R.string.video_button_label_share)
        // A finished video shows a full bar.
        buttons.linearProgress.progress = 100
    }

    /**
     * Shows the poster with its container disabled, hides the play icon and applies the dark
     * overlay only when show is true.
     */
    private fun showCompletedActions(show: Boolean) {
        val binding = binding ?: return

        updateThumbnail(show = true, enabled = false)

        binding.videoCompletedActions.rootLayout.visibility =
            if (show) View.VISIBLE else View.GONE
        binding.videoThumbnailPlay.visibility = View.GONE

        if (show) {
            binding.videoThumbnail.setColorFilter(
                ContextCompat.getColor(binding.videoThumbnail.context, R.color.videoDarkOverlay),
                PorterDuff.Mode.DARKEN
            )
        }
    }

    private fun showResumePosition(videoPosition: Long) {
        showCompletedActions(true)

        // Gives a percentage: a 90000 ms position in a 600 s video is 90 / 600 * 100 = 15. With
        // durationSeconds 0 the division gives Infinity, or NaN when the position is also 0, and
        // roundToInt throws for NaN.
        val videoProgress = videoPosition / 1000.0 /
                getVideoPlayerView().durationSeconds * 100

        val binding = binding ?: return

        val completedActions = binding.videoCompletedActions
        completedActions.resumeOrShareButton.text =
            getString(R.string.video_button_label_resume)

        completedActions.linearProgress.progress = videoProgress.roundToInt()
    }

    override fun onStart() {
        super.onStart()
    }

    private fun applyAspectRatio(aspectRatio: Float) {
        // Ratios below 1, e.g. a portrait 9:16 video at 0.5625, fill the frame and crop the edges;
        // ratios of 1 or more are fitted whole inside it.
        binding?.videoPlayerView?.resizeMode =
            if (aspectRatio < 1) AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            else AspectRatioFrameLayout.RESIZE_MODE_FIT
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = VideoPlayerBinding.bind(view)

        // Checked on every view creation, so a rotation that recreates the view also switches
        // fullscreen.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            enterFullscreen()
        } else {
            exitFullscreen()
        }

        // The player lives in the view model, so it keeps its state across view recreation and is
        // only re-attached here.
        binding.videoPlayerView.player = viewModel.videoPlayer

        applyAspectRatio(aspectRatio = getVideoPlayerView().aspectRatio)

        binding.videoThumbnailContainer.onDebounceClickDo {
            viewModel.playVideo(getVideoPlayerView().videoPlaybackUrl)
        }
        binding.videoCompletedActions.replayButton.onDebounceClickDo {
            viewModel.playVideo(getVideoPlayerView().videoPlaybackUrl)
            showCompletedActions(false)
        }

        viewModel.playerState.observe(viewLifecycleOwner) { playerState ->
            Timber.tag("PlayerState").d(playerState.toString())

            if (playerState is PlaybackState.Ended) {
                viewModel.pausePlayback(false)
                showCompletedState()
            }
        }

        // Observes the initial state of the video, either completed or
        // in progress or never started.
        viewModel.lastKnownVideoState.observe(viewLifecycleOwner) { state ->
            Timber.tag("InitialState").d("State Ready = $state")
            // The saved state is skipped if the player is already running, e.g. when the view is
            // recreated during playback.
            if (!viewModel.videoPlayer.isPlaying) {
                when (state) {
                    is Progress.Completed -> {
                        showCompletedState()
                    }

                    is Progress.InProgress -> {
                        // state.progress is used as a millisecond position both for the bar and
                        // for the seek below.
                        showResumePosition(state.progress)
                        val actions = binding.videoCompletedActions
                        actions.resumeOrShareButton.onDebounceClickDo {
                            viewModel.playVideo(getVideoPlayerView().videoPlaybackUrl)
                            // The seek goes through the player attached to the view, which is the
                            // view model's player set above.
                            binding.videoPlayerView.player?.seekTo(state.progress)

                            showCompletedActions(false)
                        }
                    }

                    is Progress.Unwatched -> {}
                }
            }

            // Removing the observer after the first value applies the initial state once per view.
            viewModel.lastKnownVideoState.removeObservers(viewLifecycleOwner)
        }

        viewModel.posterVisible.observe(viewLifecycleOwner) {
            updateThumbnail(show = it)
        }

        // Called after all observers are registered.
        viewModel.fetchLastKnownVideoPosition(getVideoPlayerView().videoId)

        // Stored last, so any helper that runs before this point sees no binding.
        this.binding = binding
    }

    /**
     * Every video detail (id, URL, title, instructor, duration, aspect ratio, thumbnail) is read
     * from this args object.
     */
    private fun getVideoPlayerView(): VideoPlayerView = args.videoPlayerView

    // Trace hook required by the New Relic instrumentation
    override fun _nr_setTrace(trace: Trace?) {
    }
}
