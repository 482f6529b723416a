/*
 * Shows the video screen: a row of videos, then paged categories, then a loading footer, all
 * stacked in one ConcatAdapter. The view model feeds it through LiveData. The loadCategories()
 * result drives LoadStateObserver, which switches between the shimmer, the content, the logged-out
 * layout, the empty layout and the error layouts. categoriesPagedList fills the category adapter,
 * state drives the footer, and wapState shows or hides the location menu item. The binding and the
 * shimmer animator exist only from onViewCreated to onDestroyView, so helpers reach views through
 * null-safe calls. Load and location-picker failures both go through showError.
 */
package com.weldaza.fma.feature.video

import android.animation.AnimatorSet
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.paging.PagedList
import androidx.recyclerview.widget.ConcatAdapter
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.weldaza.fma.analytics.ScreenView
import com.weldaza.fma.analytics.logScreenView
import com.weldaza.fma.analytics.ScreenNames
import com.weldaza.fma.api.Resource2
import com.weldaza.fma.ui.common.paging.footer.FooterAdapter
import com.weldaza.fma.core.visit.failure.NetworkException
import com.weldaza.fma.databinding.VideoStateBinding
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.common.view.bindEmptyMessage
import com.weldaza.fma.feature.common.view.bindEmptyMessageWithAction
import com.weldaza.fma.feature.common.view.bindErrorMessage
import com.weldaza.fma.feature.common.view.createCrossfadeAnimator
import com.weldaza.fma.feature.common.view.onDebounceClickDo
import com.weldaza.fma.feature.location.QuickPickerDialogFragment
import com.weldaza.fma.feature.navigation.results.SessionState
import com.weldaza.fma.feature.video.interactor.error.StateError
import com.weldaza.fma.feature.video.domain.interactor.model.VideosState
import com.weldaza.fma.ui.common.shimmer.ShimmerAnimations
import com.weldaza.fma.shimmer.ShimmerTimings
import com.weldaza.fma.toolbar.setupWithNavControllerTopDestinations
import com.weldaza.yogaroom.R
import app.video.model.CategoryEntity
import app.video.model.VideoCollectionEntity
import app.video.model.VideoEntity
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * Displays a list of video categories and lets the user navigate into each category to choose a
 * particular video to watch.
 */
class VideoCategoriesFragment : Fragment(R.layout.fragment_video), Toolbar.OnMenuItemClickListener {
    /**
     * Set in onViewCreated and cleared in onDestroyView; helpers read it with null-safe calls or
     * early returns, so they change nothing while no view exists.
     */
    private var binding: VideoStateBinding? = null
    /**
     * Built by createContentAnimator, started when the shimmer is shown, and cancelled when the
     * shimmer is hidden or the view is destroyed.
     */
    private var contentAnimator: AnimatorSet? = null

    private val viewModel: VideoCategoriesViewModel by viewModel()

    /**
     * Created with the fragment rather than the view. Category taps open the category screen, and
     * item taps open the video detail screen.
     */
    private val categoryAdapter = VideoCategoriesAdapter(
        onCategoryClick = this::navigateToCategory,
        onItemClick = this::navigateToVideo,
    )

    /**
     * Only ever receives zero or one item: the whole video list wrapped as a single row by
     * LoadStateObserver.
     */
    private val videoAdapter = VideoCategoryAdapter(this::navigateToVideo)
    private val footerAdapter = FooterAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        logScreenView(ScreenView.of("Video", "video"), ScreenNames.menu)
        binding = VideoStateBinding.bind(view)
        // binding was assigned on the line above, so this gives a non-null local for the rest of
        // the setup.
        val viewBinding = binding ?: return

        /*
         * Set toolbar
         */
        val appbar = viewBinding.appToolbar.appToolbar
        appbar.setupWithNavControllerTopDestinations(findNavController())
        appbar.inflateMenu(R.menu.menu_video)
        appbar.setOnMenuItemClickListener(this)

        val loggedOutBinding = viewBinding.loggedOutState
        loggedOutBinding.header.setText(R.string.sign_in_to_browse_header)

        // Both buttons open the authentication activity and differ only in start mode: LOGIN here,
        // CREATE_ACCOUNT below.
        loggedOutBinding.signIn.onDebounceClickDo {
            findNavController().navigate(
                VideoCategoriesFragmentDirections.toAuthenticationActivity(
                    AuthenticationActivity.StartMode.LOGIN
                )
            )
        }

        loggedOutBinding.createAccount.onDebounceClickDo {
            findNavController().navigate(
                VideoCategoriesFragmentDirections.toAuthenticationActivity(
                    AuthenticationActivity.StartMode.CREATE_ACCOUNT
                )
            )
        }

        // Must run after binding is set because it reads the shimmer views; otherwise it returns
        // without creating the animator.
        createContentAnimator()

        /*
         * Setup recyclerview
         */
        val contentBinding = viewBinding.fragmentVideoActual
        // Adapter order fixes row order: the video row on top, then categories, then the footer
        // last.
        contentBinding.categoryList.adapter = ConcatAdapter(videoAdapter, categoryAdapter, footerAdapter)
        // The refresh spinner is not stopped here; LoadStateObserver clears it when the next state
        // arrives.
        contentBinding.container.setOnRefreshListener { refresh() }

        // All observers use viewLifecycleOwner, so they stop when the view is destroyed, matching
        // the lifetime of binding.
        viewModel.state.observe(viewLifecycleOwner, { state ->
            footerAdapter.render(state)
        })

        viewModel.loadCategories().observe(viewLifecycleOwner, LoadStateObserver(viewBinding))
        // Null emissions are ignored, so the adapter keeps its previous list.
        viewModel.categoriesPagedList.observe(viewLifecycleOwner, { list ->
            if (list != null) {
                submitVideos(list)
            }
        })
        viewModel.wapState.observe(viewLifecycleOwner, LocationMenuObserver(viewBinding))
    }

    /**
     * Returns true for the location selector and the filter, which only logs. Returns false for
     * any other id.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        var isHandled = true
        when (item.itemId) {
            R.id.locationSelector -> showLocationPicker()
            R.id.filter -> Timber.d("Filter button pressed")
            else -> isHandled = false
        }

        return isHandled
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The animator targets views of this layout, so it is cancelled before the reference is
        // dropped.
        contentAnimator?.cancel()
        contentAnimator = null
        binding = null
    }

    /**
     * Only the category adapter takes the paged list; the video row is fed separately from
     * VideosState.Success.
     */
    private fun submitVideos(list: PagedList<VideoCollectionEntity>) {
        categoryAdapter.submitList(list)
    }

    private fun refresh() {
        viewModel.reloadCategories()
    }

    /**
     * Toggles the list and the empty layout in opposite directions. The empty message is bound
     * whether toShow is true or false.
     */
    private fun showEmptyState(toShow: Boolean) {
        val emptyLayout = binding?.fragmentVideoActual

        emptyLayout?.apply {
            categoryList.isVisible = !toShow

            emptyLayout.emptyLayout.isVisible = toShow

            emptyViewLayout.bindEmptyMessage(
                getString(R.string.video_empty_header),
                getString(R.string.video_empty_sub_header),
                R.drawable.ic_play
            )
        }
    }

    /**
     * Replaces the list with an error message whose action calls refresh, which reloads categories
     * through the view model.
     */
    private fun showRetryState(headerMessage: String, subHeaderMessage: String) {
        val emptyLayout = binding?.fragmentVideoActual

        emptyLayout?.apply {
            categoryList.isVisible = false

            emptyLayout.emptyLayout.isVisible = true

            emptyViewLayout.bindErrorMessage(
                headerMessage,
                subHeaderMessage,
            ) { refresh() }
        }
    }

    /**
     * Binds the no-payment texts, icon and button label; no click callback is passed in this call.
     */
    private fun showNoPaymentState() {
        val emptyLayout = binding?.fragmentVideoActual

        emptyLayout?.apply {
            categoryList.isVisible = false

            emptyLayout.emptyLayout.isVisible = true

            emptyViewLayout.bindEmptyMessageWithAction(
                getString(R.string.video_no_payment_header),
                getString(R.string.video_no_payment_sub_header),
                R.drawable.ic_no_payment,
                getString(R.string.video_no_payment_button),
            )
        }
    }

    /**
     * Groups the placeholder views into four category blocks. The first block has no view-all
     * placeholder. ShimmerAnimations fills this AnimatorSet, but it is not started until
     * setShimmerVisible(true).
     */
    private fun createContentAnimator() {
        val shimmerBinding = binding?.fragmentVideoShimmer ?: return

        contentAnimator = AnimatorSet().apply {
            val timings = ShimmerTimings
            ShimmerAnimations.animate(
                this, timings,
                listOf(
                    shimmerBinding.shimmerVideoCategory1Name,
                    shimmerBinding.shimmerCategory1Video1,
                    shimmerBinding.shimmerCategory1Video2,
                ),
                listOf(
                    shimmerBinding.shimmerVideoCategory2Name,
                    shimmerBinding.shimmerVideoCategory2ViewAll,
                    shimmerBinding.shimmerCategory2Video1,
                    shimmerBinding.shimmerCategory2Video2,
                ),
                listOf(
                    shimmerBinding.shimmerVideoCategory3Name,
                    shimmerBinding.shimmerVideoCategory3ViewAll,
                    shimmerBinding.shimmerCategory3Video1,
                    shimmerBinding.shimmerCategory3Video2,
                ),
                listOf(
                    shimmerBinding.shimmerVideoCategory4Name,
                    shimmerBinding.shimmerVideoCategory4ViewAll,
                    shimmerBinding.shimmerCategory4Video1,
                    shimmerBinding.shimmerCategory4Video2,
                )
            )
        }
    }

    private fun showLocationPicker() {
        // Shown in childFragmentManager, tagged with the dialog class's canonical name.
        QuickPickerDialogFragment.Factory.newInstance(ScreenNames.virtualWellness.raw).apply {
            listener = (
                object : QuickPickerDialogFragment.Listener {
                    override fun onOtherLocationsClicked() {
                        findNavController().navigate(VideoCategoriesFragmentDirections.toInitLocationActivity())
                    }

                    // A successful LoggedOut result with requestReauth is only logged, and other
                    // successes are ignored. A failure goes to showError, which replaces the list
                    // with an error layout.
                    override fun onResultChanged(result: Resource2<SessionState>) {
                        when (result) {
                            is Resource2.Success -> {
                                result.value.also { sessionState ->
                                    if (sessionState is SessionState.LoggedOut && sessionState.requestReauth) {
                                        Timber.i("onQuickPickerResult: ReauthRequested.")
                                    }
                                }
                            }
                            is Resource2.Failure -> {
                                showError(result.error)
                            }
                        }
                    }
                }
            )
        }.show(childFragmentManager, QuickPickerDialogFragment::class.java.canonicalName)
    }

    /**
     * The logged-out layout and the logged-in container are always set to opposite visibility.
     */
    private fun setLoggedInVisibility(isLoggedIn: Boolean) {
        /*
         * Show or hide any login related elements.
         */
        binding?.loggedOutState?.root?.isVisible = !isLoggedIn
        binding?.loggedInState?.isVisible = isLoggedIn
    }

    /**
     * The flag chooses the crossfade direction. The new crossfade is stored in rootContainer.tag
     * so that LoadStateObserver can cancel it before the next state. For example, Loading stores a
     * content-to-shimmer fade; a later Success cancels it through the tag, then starts a
     * shimmer-to-content fade and cancels the shimmer.
     */
    private fun setShimmerVisible(isVisible: Boolean) {
        val binding = binding ?: return
        if (isVisible) {
            val crossfadeAnimator =
                binding.fragmentVideoActual.container.createCrossfadeAnimator(binding.fragmentVideoShimmer.root)
                    .also {
                        binding.rootContainer.tag = it
                    }
            crossfadeAnimator.start()
            contentAnimator?.start()
        } else {
            val crossfadeAnimator =
                binding.fragmentVideoShimmer.root.createCrossfadeAnimator(binding.fragmentVideoActual.container)
                    .also {
                        binding.rootContainer.tag = it
                    }
            crossfadeAnimator.start()
            contentAnimator?.cancel()
        }
    }

    private fun navigateToCategory(category: CategoryEntity) {
        findNavController().navigate(
            VideoCategoriesFragmentDirections.toVideoCategory(
                category.id
            )
        )
    }

    private fun navigateToVideo(videoEntity: VideoEntity) {
        findNavController().navigate(
            VideoCategoriesFragmentDirections.toVideoDetail(
                videoEntity.id,
            )
        )
    }

    /**
     * StateError is checked first and gets the no-payment layout. NetworkException gets the
     * network-unavailable retry texts, and any other error gets the generic retry texts.
     */
    private fun showError(error: Throwable) {
        Timber.e(error, "An error Occurred")
        if (error is StateError) {
            showNoPaymentState()
        } else if (error is NetworkException) {
            showRetryState(
                getString(R.string.generic_error_message_network_unavailable_header),
                getString(R.string.generic_error_message_network_unavailable_sub_header)
            )
        } else {
            showRetryState(
                getString(R.string.generic_error_message_header),
                getString(R.string.generic_error_message_sub_header)
            )
        }
    }

    /**
     * Declared inner because it calls the fragment's view helpers and reads its adapters.
     */
    private inner class LoadStateObserver(private val viewBinding: VideoStateBinding) : Observer<VideosState> {
        override fun onChanged(state: VideosState) {
            val animatorContainer: SwipeRefreshLayout = viewBinding.fragmentVideoActual.container
            // Every state stops the pull-to-refresh spinner and cancels any crossfade still stored
            // in the root container's tag.
            animatorContainer.isRefreshing = false

            (viewBinding.rootContainer.tag as? AnimatorSet)?.cancel()

            // Each branch sets login visibility and the shimmer itself, so the screen's layout
            // depends only on the latest state.
            when (state) {
                is VideosState.Success -> {
                    // Besides showing the video row, Success invalidates the current paged list's
                    // data source, which makes the category list reload.
                    setLoggedInVisibility(true)
                    setShimmerVisible(false)
                    showEmptyState(false)

                    // The video adapter shows all videos as a single row.
                    videoAdapter.submitList(
                        if (state.videos.isEmpty()) {
                            emptyList()
                        } else {
                            // The whole list becomes one adapter item shown as a single row; an
                            // empty list submits no items, so the row disappears.
                            listOf(state.videos)
                        }
                    )

                    /*
                     * Force the paged category list to reload.
                     */
                    categoryAdapter.currentList?.dataSource?.invalidate()
                }
                // Empty here means logged out: it shows the sign-in layout rather than the empty
                // message.
                VideosState.Empty -> {
                    setShimmerVisible(false)
                    setLoggedInVisibility(false)
                }
                VideosState.Idle -> {
                    setLoggedInVisibility(true)
                    setShimmerVisible(false)
                    // Shows the empty message when no paged list exists yet or the current one has
                    // no items.
                    showEmptyState(categoryAdapter.currentList?.isEmpty() ?: true)
                }
                VideosState.Loading -> {
                    setLoggedInVisibility(true)
                    setShimmerVisible(true)
                }
                is VideosState.Error -> {
                    setLoggedInVisibility(true)
                    // The error is logged here and again inside showError.
                    Timber.e(state.error, "Failed to load videos")
                    setShimmerVisible(false)
                    showError(state.error)
                }
                is VideosState.Paywall -> {
                    // Paywall also goes through showError: a StateError gets the no-payment
                    // layout, and anything else gets a retry layout.
                    setLoggedInVisibility(true)
                    setShimmerVisible(false)
                    showError(state.error)
                }
            }
        }
    }

    /**
     * Not inner, so it uses only the binding passed in. If the menu has no location item, the
     * change is skipped.
     */
    private class LocationMenuObserver(private val viewBinding: VideoStateBinding) : Observer<Boolean> {
        override fun onChanged(visible: Boolean) {
            val appbar = viewBinding.appToolbar.appToolbar
            val menuItem = appbar.menu.findItem(R.id.locationSelector)
            if (menuItem != null) {
                menuItem.isVisible = visible
            }
        }
    }
}
