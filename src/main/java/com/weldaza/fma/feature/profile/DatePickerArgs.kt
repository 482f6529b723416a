package com.weldaza.fma.feature.profile

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of [DatePickerDialogFragment]: the allowed range and the date shown first (epoch seconds), and the key
 * under which the picked date is handed back.
 */
data class DatePickerArgs(
    val minDateEpochSeconds: Long,
    val maxDateEpochSeconds: Long,
    val selectedDateEpochSeconds: Long,
    val resultKey: String
) : NavArgs {
    companion object {
        /**
         * Absent longs read as 0. A missing resultKey throws IllegalArgumentException, because the
         * picked date could not be handed back without it.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): DatePickerArgs = DatePickerArgs(
            bundle.getLong("minDateEpochSeconds"),
            bundle.getLong("maxDateEpochSeconds"),
            bundle.getLong("selectedDateEpochSeconds"),
            requireNotNull(bundle.getString("resultKey"))
        )
    }
}
