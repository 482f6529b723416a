package com.weldaza.fma.feature.profile

import android.view.View

/** Loads the profile again after a load error. */
internal class RetryHandler(private val fragment: EditProfileFragment) : (View) -> Unit {
    /**
     * The clicked view is ignored; every retry reloads with the fragment's own param.
     */
    override fun invoke(view: View) {
        fragment.loadProfile()
    }
}
