/*
 * Shows one video's detail screen: on view creation it logs a screen view, wires the toolbar,
 * observes the view model's detail and loading streams, then asks the view model to fetch the
 * video named by the navigation arguments. A successful result adds an embedded player child
 * fragment once and fills the text views. A failure opens a single tagged error dialog whose
 * buttons either refetch or leave the screen. The binding field is set at the end of onViewCreated
 * and cleared in onDestroyView, so rendering skips view updates when it is null.
 */
package com.weldaza.fma.feature.video

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import app.logging.breadcrumb.AttributeKey
import app.video.model.VideoEntity
import com.weldaza.fma.analytics.logScreenView
import com.weldaza.fma.analytics.ScreenNames
import com.weldaza.fma.analytics.ScreenView
import com.weldaza.fma.api.Resource2
import com.weldaza.fma.core.visit.failure.NetworkException
import com.weldaza.fma.databinding.FragmentVideoDetailBinding
import com.weldaza.fma.feature.profile.presentation.GenericErrorDialogFragment
import com.weldaza.fma.feature.profile.presentation.NetworkErrorDialog
import com.weldaza.fma.feature.video.presentation.f.toDetailPresentation
import com.weldaza.fma.feature.video.presentation.f.toVideoPlayerPresentation
import com.weldaza.fma.toolbar.withCloseButton as withCloseButtonAction
import com.weldaza.yogaroom.R
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Tag under which the player child fragment is added and later looked up, so it is added at most
 * once.
 */
private const val VIDEO_PLAYER = "video_player"
/**
 * Shared tag for both error dialogs; showErrorDialog dismisses whatever fragment is found under it
 * before showing a new one.
 */
private const val VIDEO_ERROR_DIALOG_TAG = "video_error_dialog"

@Instrumented
class VideoDetailFragment : Fragment(R.layout.fragment_video_detail), TraceFieldInterface {

    private var binding: FragmentVideoDetailBinding? = null
    private val args: VideoDetailArgs by navArgs()
    private val viewModel: VideoDetailViewModel by viewModel()
    private val videoId get() = args.videoId

    private fun renderVideo(video: VideoEntity) {
        with(childFragmentManager) {
            // The child fragment manager keeps the player across repeated successes and restored
            // state, so this check stops a second player being stacked into exoplayerFrame.
            if (findFragmentByTag(VIDEO_PLAYER) == null) {
                val videoPlayerArgs = VideoPlayerArgs(video.toVideoPlayerPresentation())
                val videoPlayer = VideoPlayerFragment().apply {
                    arguments = videoPlayerArgs.toBundle()
                }
                beginTransaction()
                    .add(R.id.exoplayerFrame, videoPlayer, VIDEO_PLAYER)
                    .commit()
            }
        }


        // When the binding is null, only the player step above runs and the text views are left
        // untouched.
        binding?.let { binding ->
            val presentation = video.toDetailPresentation(binding.root.context)

            binding.videoDifficulty?.text = presentation.difficulty.label
            // Tints each of the start, top, end and bottom drawables with the difficulty color;
            // empty slots are null and skipped.
            binding.videoDifficulty?.compoundDrawablesRelative?.forEach {
                it?.setTint(presentation.difficulty.color)
            }

            binding.videoTitle?.text = presentation.title
            binding.videoInstructorCategory?.text = presentation.subtitle
            binding.videoDescription?.text = presentation.description
            binding.appToolbar?.appToolbar?.title = video.title
        }
    }

    private fun navigateBack() {
        // popBackStack returns false when nothing can be popped, for example when this is the only
        // entry, so the host activity is closed instead.
        if (!findNavController().popBackStack()) {
            requireActivity().finish()
        }
    }

    private fun showError(error: Throwable) {
        if (error is NetworkException) {
            // The positive button leaves the screen; any other button refetches the video when an
            // id exists.
            showErrorDialog(NetworkErrorDialog(
                DialogInterface.OnClickListener { _, whichButton ->
                    if (whichButton != DialogInterface.BUTTON_POSITIVE) {
                        videoId?.let { viewModel.fetchVideoData(it) }
                    } else {
                        navigateBack()
                    }
                },
                true
            ))
        } else {
            // Any button of the generic dialog leaves the screen.
            showErrorDialog(GenericErrorDialogFragment(
                DialogInterface.OnClickListener { _, _ -> navigateBack() }
            ))
        }
    }

    private fun showErrorDialog(errorDialog: DialogFragment) {
        (childFragmentManager.findFragmentByTag(VIDEO_ERROR_DIALOG_TAG) as? DialogFragment)?.dismiss()
        errorDialog.show(childFragmentManager, VIDEO_ERROR_DIALOG_TAG)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so the fragment holds no reference to a destroyed view.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        logScreenView(
            screenView = ScreenView.of("Video detail", "videoDetail"),
            source = ScreenNames.virtualWellness,
            additionalAttributes = args.videoId?.let { mapOf(AttributeKey.VIDEO_ID to it) } ?: emptyMap()
        )

        val binding = FragmentVideoDetailBinding.bind(view)

        // if no video id is passed in as argument -> navigate back
        if (videoId == null) navigateBack()

        binding.appToolbar?.appToolbar?.apply { setupWithNavController(findNavController()) }

        if (args.showCloseButton) {
            binding.appToolbar?.appToolbar?.let {
                // The close action finishes the whole activity rather than popping the back stack.
                it.withCloseButtonAction { activity?.finish() }
            }
        }

        // LiveData only delivers to a started view lifecycle, which comes after the binding field
        // is assigned below.
        viewModel.videoDetail.observe(viewLifecycleOwner) {
            when (it) {
                is Resource2.Success -> renderVideo(it.data)
                is Resource2.Failure -> showError(it.error)
            }
        }

        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            binding.loadingOverlay?.root?.isVisible = isLoading == true
        }

        videoId?.let {
            viewModel.fetchVideoData(it)
        }
        // Assigned last, because renderVideo reads this field rather than the local binding.
        this.binding = binding
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    // Trace hook required by the New Relic instrumentation
    override fun _nr_setTrace(trace: com.newrelic.agent.android.tracing.Trace?) {
    }
}
