/*
 * Shows one video category as a paged list, with the category id taken from the navigation
 * arguments. While loading it shows a shimmer placeholder, and it also handles empty and error
 * messages, pull-to-refresh and a state footer. onViewCreated binds the layout, builds the
 * adapters and subscribes to the view model's pages, state and categoryResource LiveData, then
 * calls load, so every observer is attached before loading starts. A successful category result
 * sets the toolbar title, toggles the empty layout and submits the paged list to the
 * VideoListAdapter found inside the ConcatAdapter. A failure becomes an error message whose action
 * calls refresh. The binding exists only between onViewCreated and onDestroyView, and the view
 * helpers read it null-safely, so they do nothing once the view is gone.
 */
package com.weldaza.fma.feature.video

import android.animation.AnimatorSet
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.ConcatAdapter
import com.android.volley.VolleyError
import com.weldaza.fma.core.ui.paging.list.StateAdapter
import com.weldaza.fma.core.ui.paging.list.findAdapter
import com.weldaza.fma.ui.common.shimmer.ShimmerAnimations
import com.weldaza.fma.shimmer.ShimmerTimings
import com.weldaza.fma.core.ui.util.DimensionUtils
import com.weldaza.fma.api.Resource2
import com.weldaza.fma.databinding.FragmentVideoCategoryBinding
import com.weldaza.fma.feature.common.view.Edge
import com.weldaza.fma.feature.common.view.bindEmptyMessage
import com.weldaza.fma.feature.common.view.bindEmptyMessageWithAction
import com.weldaza.fma.feature.common.view.bindErrorMessage
import com.weldaza.fma.feature.common.view.ItemPosition
import com.weldaza.fma.feature.common.view.SpacingItemDecoration
import com.weldaza.fma.feature.common.view.crossfadeTo
import com.weldaza.fma.feature.video.domain.interactor.model.CategoryWithPagedVideosList as VideoCategoryViewEntity
import com.weldaza.yogaroom.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class VideoCategoryFragment : Fragment(R.layout.fragment_video_category) {
    private val navArgs: VideoCategoryFragmentArgs by navArgs()
    private var binding: FragmentVideoCategoryBinding? = null
    /**
     * Koin creates the view model lazily, passing navArgs.categoryId as its parameter, so the
     * first access must come after the fragment's arguments are set; here it is first read inside
     * onViewCreated.
     */
    internal val viewModel by viewModel<VideoCategoryViewModel> {
        parametersOf(navArgs.categoryId)
    }
    /**
     * This set is passed with the shimmer views to ShimmerAnimations.animate. onDestroyView
     * cancels it and swaps in a new set, so the next view creation builds onto a set that holds
     * nothing from the old views.
     */
    private var shimmerAnimator = AnimatorSet()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentVideoCategoryBinding.bind(view)
        this.binding = binding
        binding.appToolbar.appToolbar.setupWithNavController(findNavController())
        // setupShimmerAnimation reads this.binding and returns silently if it is null, so it must
        // run after the binding is stored above.
        setupShimmerAnimation()

        // Setup Video List
        val spacing = context?.resources?.displayMetrics?.let {
            DimensionUtils.dpToPx(it, 16)
        } ?: 0
        binding.fragmentVideoCategoryActual.recyclerList.run {
            // The two decorations add space above the first item and below the last item only;
            // rows between them get no extra spacing.
            addItemDecoration(
                SpacingItemDecoration(
                    ItemPosition.First,
                    edge = Edge.TOP,
                    spacing = spacing
                )
            )
            addItemDecoration(
                SpacingItemDecoration(
                    ItemPosition.Last,
                    edge = Edge.BOTTOM,
                    spacing = spacing
                )
            )
        }

        // Setup Paging
        val videoAdapter = VideoListAdapter().apply {
            // A tapped video opens its detail screen, identified by the item's id.
            onItemClick = {
                val navDirections = VideoCategoryFragmentDirections.actionVideoDetail(it.id)
                findNavController().navigate(navDirections)
            }
        }

        // The video adapter comes first and the StateAdapter second, so the state row appears
        // after the videos. findPagingAdapter and findStateAdapter locate each one by class within
        // this ConcatAdapter.
        val adapters = ConcatAdapter(videoAdapter, StateAdapter(RetryAction))
        binding.fragmentVideoCategoryActual.recyclerList.adapter = adapters

        // Observe the paging list
        viewModel.pages.observe(viewLifecycleOwner, PagedVideosObserver(binding, this))

        // Observe network state
        viewModel.state.observe(viewLifecycleOwner, Observer {
            // Network state goes only to the state footer; if the view is gone, the lookup returns
            // null and the update is dropped.
            findStateAdapter()?.render(it)
        })

        binding.fragmentVideoCategoryActual.swipeContainer.setOnRefreshListener(VideoRefreshListener(binding, this))

        // Observe the data
        viewModel.categoryResource.observe(viewLifecycleOwner, Observer {
            // Only Success and Failure are handled; any other Resource2 value leaves the views
            // unchanged.
            when (it) {
                is Resource2.Success<*> -> {
                    // The cast is needed because Success is matched with a star projection, so its
                    // value type has to be asserted here.
                    @Suppress("UNCHECKED_CAST")
                    val resourceSuccess = it as Resource2.Success<VideoCategoryViewEntity>

                    // Update title
                    this.binding?.appToolbar?.appToolbar?.title =
                        resourceSuccess.value.category.name

                    // show the empty state
                    showEmptyState(resourceSuccess.value.videosPagedList.isEmpty())

                    // Render
                    findPagingAdapter()?.submitList(resourceSuccess.value.videosPagedList)
                }

                is Resource2.Failure -> {
                    @Suppress("UNCHECKED_CAST")
                    val resourceFailure = it as Resource2.Failure

                    // Render the error
                    showError(resourceFailure.error)
                }
            }
        })

        // load is called last so that the first emissions reach observers that are already
        // registered.
        viewModel.load()
        this.binding = binding

    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling stops a shimmer that may still be running against views that are now being
        // destroyed.
        shimmerAnimator.cancel()
        shimmerAnimator = AnimatorSet()
        // Clearing the binding releases the views; after this, every null-safe helper becomes a
        // no-op.
        binding = null
    }

    /**
     * A VolleyError shows the network-unavailable header and subheader. Any other throwable,
     * including null, shows the generic error text.
     */
    internal fun showError(error: Throwable?) {
        when (error) {
            is VolleyError -> {
                showMessage(
                    header = getString(R.string.generic_error_message_network_unavailable_header),
                    subHeader = getString(R.string.generic_error_message_network_unavailable_sub_header)
                )
            }
            else -> {
                showMessage(
                    header = getString(R.string.generic_error_message_header),
                    subHeader = getString(R.string.generic_error_message_sub_header)
                )
            }
        }
    }

    /**
     * The empty message and play icon are bound on every call, even when the layout is being
     * hidden, so the text is always in place before it becomes visible.
     */
    private fun showEmptyState(show: Boolean) {
        binding?.fragmentVideoCategoryActual?.run {
            emptyLayout.isVisible = show
            emptyViewLayout.bindEmptyMessage(
                getString(R.string.video_empty_header),
                getString(R.string.video_empty_sub_header),
                R.drawable.ic_play
            )
        }
    }

    /**
     * Crossfades from the list container to the shimmer, or back. The new crossfade set is stored
     * as the root container's tag, and the shimmer animator is started or cancelled at the same
     * time.
     */
    internal fun toggleShimmer(show: Boolean) {
        binding?.run {
            if (show) {
                val fadeOutAnim: AnimatorSet =
                    fragmentVideoCategoryActual.swipeContainer.crossfadeTo(fragmentVideoCategoryShimmer.shimmerContent)
                rootContainer.tag = fadeOutAnim
                fadeOutAnim.start()
                shimmerAnimator.start()
            } else {
                val fadeOutAnim: AnimatorSet =
                    fragmentVideoCategoryShimmer.shimmerContent.crossfadeTo(fragmentVideoCategoryActual.swipeContainer)
                rootContainer.tag = fadeOutAnim
                fadeOutAnim.start()
                shimmerAnimator.cancel()
            }
        }
    }

    internal fun findPagingAdapter() =
        binding?.fragmentVideoCategoryActual?.recyclerList?.findAdapter(VideoListAdapter::class.java)

    private fun findStateAdapter() =
        binding?.fragmentVideoCategoryActual?.recyclerList?.findAdapter(StateAdapter::class.java)

    /**
     * Visibility is switched directly here, with no crossfade: the shimmer is hidden and the list
     * container shown. The empty layout then displays the error, and its action calls refresh.
     */
    private fun showMessage(header: String, subHeader: String) {
        binding?.run {
            fragmentVideoCategoryShimmer.shimmerContent.isVisible = false
            fragmentVideoCategoryActual.swipeContainer.isVisible = true
            fragmentVideoCategoryActual.emptyLayout.isVisible = true

            fragmentVideoCategoryActual.emptyViewLayout.bindErrorMessage(
                header,
                subHeader
            ) {
                viewModel.refresh()
            }
        }
    }

    /**
     * Builds the shimmer for five placeholder rows, passing each row's thumbnail, difficulty, name
     * and instructor-and-category views as one list, in the same order for every row.
     */
    private fun setupShimmerAnimation() {
        binding?.fragmentVideoCategoryShimmer?.run {
            // setup shimmer animation
            ShimmerAnimations.animate(
                shimmerAnimator,
                ShimmerTimings,
                listOf(
                    shimmerVideo1.shimmerVideoThumbnail,
                    shimmerVideo1.shimmerVideoDifficulty,
                    shimmerVideo1.shimmerVideoName,
                    shimmerVideo1.shimmerVideoInstructorAndCategory
                ),
                listOf(
                    shimmerVideo2.shimmerVideoThumbnail,
                    shimmerVideo2.shimmerVideoDifficulty,
                    shimmerVideo2.shimmerVideoName,
                    shimmerVideo2.shimmerVideoInstructorAndCategory
                ),
                listOf(
                    shimmerVideo3.shimmerVideoThumbnail,
                    shimmerVideo3.shimmerVideoDifficulty,
                    shimmerVideo3.shimmerVideoName,
                    shimmerVideo3.shimmerVideoInstructorAndCategory
                ),
                listOf(
                    shimmerVideo4.shimmerVideoThumbnail,
                    shimmerVideo4.shimmerVideoDifficulty,
                    shimmerVideo4.shimmerVideoName,
                    shimmerVideo4.shimmerVideoInstructorAndCategory
                ),
                listOf(
                    shimmerVideo5.shimmerVideoThumbnail,
                    shimmerVideo5.shimmerVideoDifficulty,
                    shimmerVideo5.shimmerVideoName,
                    shimmerVideo5.shimmerVideoInstructorAndCategory
                )
            )
        }
    }

}
