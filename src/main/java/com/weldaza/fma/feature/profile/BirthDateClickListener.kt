/*
 * On click, hides the keyboard, parses the birthday field into a UTC-midnight date, and passes it
 * to the fragment's updateBirthDate, or passes null when the field is empty.
 */
package com.weldaza.fma.feature.profile

import android.view.View
import com.weldaza.fma.databinding.ProfileFormBinding
import com.weldaza.fma.feature.common.view.hideSoftKeyboard
import java.time.LocalDate
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.ZoneOffset

internal class BirthDateClickListener(
    private val fragment: EditProfileFragment,
    private val binding: ProfileFormBinding,
) : (View) -> Unit {

    override fun invoke(v: View) {
        v.hideSoftKeyboard()
        var birthDate: OffsetDateTime? = null
        val inputString: CharSequence? = binding.birthdayInput.text
        if (!inputString.isNullOrEmpty()) {
            // Time and offset are fixed, so a parsed 1990-05-03 becomes 1990-05-03T00:00Z; text
            // the formatter cannot parse throws out of invoke.
            birthDate = OffsetDateTime.of(
                LocalDate.from(fragment.birthDateFormatter().parse(inputString)),
                LocalTime.MIDNIGHT,
                ZoneOffset.UTC
            )
        }
        fragment.updateBirthDate(birthDate)
    }
}
