/*
 * Each variant sets one string resource and reads its text once when the object is built.
 * EmptyLabel passes none, so its text is empty. The other variants also carry data for their
 * action, such as a livestream URL or a cancellability status.
 */
package com.weldaza.fma.feature.profile.presentation.action

import android.content.Context
import androidx.annotation.StringRes
import com.weldaza.fma.core.visit.CancellabilityStatus
import com.weldaza.yogaroom.R

/**
 * Label of an action button, resolved from a string resource; empty when no resource or context is given.
 */
sealed class ButtonLabel(context: Context? = null, @StringRes textRes: Int? = null) {
    /**
     * Resolved once in the initializer, so later resource changes don't reach an existing label.
     */
    val text: String = textRes?.let { context?.resources?.getString(it) } ?: ""

    object EmptyLabel : ButtonLabel()
    data class OpenLivestream(val livestreamUrl: String?, private val context: Context) :
        ButtonLabel(context, R.string.action_join_live_stream)

    data class Cancel(
        val cancellabilityStatus: CancellabilityStatus,
        private val context: Context
    ) : ButtonLabel(context, R.string.cancel_button)

    data class RateAndReview(private val context: Context) :
        ButtonLabel(context, R.string.rate_review_button)

    data class EditReview(private val context: Context) :
        ButtonLabel(context, R.string.edit_review_button)
}
