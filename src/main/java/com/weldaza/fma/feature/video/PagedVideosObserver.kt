package com.weldaza.fma.feature.video

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.weldaza.fma.autofill.common.paging.state.LoadState
import com.weldaza.fma.databinding.FragmentVideoCategoryBinding

/**
 * Shows the load of a category's first page of videos: the shimmer while it loads, the list once loaded, the
 * error message when it failed.
 */
internal class PagedVideosObserver(
    private val binding: FragmentVideoCategoryBinding,
    private val fragment: VideoCategoryFragment
) : Observer<LoadState> {

    override fun onChanged(state: LoadState) {
        // Any new state ends a pull-to-refresh spinner, Loading included.
        binding.fragmentVideoCategoryActual.swipeContainer.isRefreshing = false
        when (state) {
            LoadState.Loading -> fragment.toggleShimmer(true)
            LoadState.Success -> {
                fragment.toggleShimmer(false)
                // The empty layout shows only when the load succeeded with no videos; a missing
                // adapter counts as empty.
                binding.fragmentVideoCategoryActual.emptyLayout.isVisible =
                    fragment.findPagingAdapter()?.currentList.isNullOrEmpty()
            }
            is LoadState.Error -> fragment.showError(state.error)
        }
    }
}
