/*
 * Holds string and drawable resource IDs for an empty-state screen; EmptyViewModel treats an
 * empty_message subheader or action label as absent.
 */
package com.weldaza.fma.emptyview

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.weldaza.yogaroom.R

data class EmptyViewData(
    @StringRes val header: Int = R.string.empty_message,
    @StringRes val subHeader: Int = R.string.empty_message,
    @DrawableRes val icon: Int = R.drawable.ic_error,
    @StringRes val actionLabel: Int = R.string.empty_message,
    val showRefreshButton: Boolean = false
)
