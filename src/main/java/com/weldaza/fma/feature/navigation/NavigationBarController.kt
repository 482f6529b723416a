package com.weldaza.fma.feature.navigation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Whether the bottom navigation bar is shown; screens that need the whole window hide it.
 */
class NavigationBarController : ViewModel() {
    /**
     * Starts visible. setValue must run on the main thread, so setVisible must be called there.
     */
    private val visible = MutableLiveData(true)
    val bottomNavigationVisible: LiveData<Boolean> = visible

    fun setVisible(isVisible: Boolean) {
        visible.value = isVisible
    }
}
