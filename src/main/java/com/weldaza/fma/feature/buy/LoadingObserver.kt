package com.weldaza.fma.feature.buy

import androidx.lifecycle.Observer
import com.weldaza.fma.databinding.CategoryListBinding

/**
 * Shows the category list's refresh spinner while the categories load.
 */
internal class LoadingObserver(private val binding: CategoryListBinding) : Observer<Boolean> {
    /**
     * False stops the spinner, including one the user started by pulling to refresh.
     */
    override fun onChanged(isLoading: Boolean) {
        binding.swipeContainer.isRefreshing = isLoading
    }
}
