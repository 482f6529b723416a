/*
 * Builds the navigation actions that leave the edit-profile screen: one carries the birthday
 * picker's date bounds, initial date and result key in a Bundle, the other is a bare action to the
 * liability waiver. Callers can only get these actions from the companion factory, because both
 * the outer class and the data class are private.
 */
package com.weldaza.fma.feature.profile

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.weldaza.yogaroom.R

class EditProfileFragmentDirections private constructor() {
    private data class ActionEditProfileFragmentToBirthdayDatePickerDialog(
        val minDateEpochSeconds: Long,
        val maxDateEpochSeconds: Long,
        val initialDateEpochSeconds: Long,
        val selectedDateKey: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_editProfileFragment_to_birthdayDatePickerDialog

        /**
         * The Bundle keys differ from the property names: the initial date is stored under
         * selectedDateEpochSeconds and selectedDateKey under resultKey, so the dialog has to read
         * those keys.
         */
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putLong("minDateEpochSeconds", this.minDateEpochSeconds)
                result.putLong("maxDateEpochSeconds", this.maxDateEpochSeconds)
                result.putLong("selectedDateEpochSeconds", this.initialDateEpochSeconds)
                result.putString("resultKey", this.selectedDateKey)
                return result
            }
    }

    companion object Factory {
        fun toBirthdayDatePicker(
            minDateEpochSeconds: Long,
            maxDateEpochSeconds: Long,
            initialDateEpochSeconds: Long,
            selectedDateKey: String
        ): NavDirections = ActionEditProfileFragmentToBirthdayDatePickerDialog(minDateEpochSeconds, maxDateEpochSeconds,
                initialDateEpochSeconds, selectedDateKey)

        fun toLiabilityWaiver(): NavDirections =
            ActionOnlyNavDirections(R.id.action_editProfileFragment_to_liabilityWaiverFragment)
    }
}
