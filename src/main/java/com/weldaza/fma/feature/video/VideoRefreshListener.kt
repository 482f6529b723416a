package com.weldaza.fma.feature.video

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.weldaza.fma.databinding.FragmentVideoCategoryBinding

/**
 * Pull to refresh of a category's videos: drops them from the cache and loads them again.
 */
internal class VideoRefreshListener(
    private val binding: FragmentVideoCategoryBinding,
    private val fragment: VideoCategoryFragment
) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        // The spinner shows until PagedVideosObserver clears it on the next load state.
        binding.fragmentVideoCategoryActual.swipeContainer.isRefreshing = true
        fragment.viewModel.refresh()
    }
}
