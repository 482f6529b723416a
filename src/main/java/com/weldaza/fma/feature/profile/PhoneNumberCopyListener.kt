/*
 * On click, copies the contact's raw phone number to the clipboard as plain text and shows a short
 * confirmation toast.
 */
package com.weldaza.fma.feature.profile

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.weldaza.fma.feature.profile.presentation.ProfileContactPresentation
import com.weldaza.yogaroom.R

internal class PhoneNumberCopyListener(private val contact: ProfileContactPresentation) : (View) -> Unit {

    override fun invoke(view: View) {
        // When no clipboard service is returned, the copy is skipped but the toast still appears.
        val clipboard = ContextCompat.getSystemService(view.context, ClipboardManager::class.java)
        // The contact must be the Contact subtype, or the cast throws.
        clipboard?.setPrimaryClip(ClipData.newPlainText(null, (contact as ProfileContactPresentation.Contact).rawPhoneNumber))
        Toast.makeText(view.context, R.string.phone_number_copied_to_clipboard, Toast.LENGTH_SHORT).show()
    }

}
