package com.weldaza.fma.feature.profile

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.weldaza.yogaroom.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Asks the member to call the studio to complete their profile, when the studio doesn't let
 * members complete it in the app, before booking ([Action.BOOK]) or buying ([Action.BUY]).
 */
class CallToCompleteProfileFragment : DialogFragment() {

    enum class Action { BOOK, BUY }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        // A missing or unreadable "action" argument falls back to BOOK, so the booking message
        // shows.
        val action = args.getSerializable("action") as? Action ?: Action.BOOK
        // Missing phone arguments read as empty strings: the message then shows no number, and
        // Call dials a bare "tel:" URI.
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.profile_missing_required_fields_title)
            .setMessage(
                getString(
                    if (action == Action.BOOK) R.string.call_to_complete_profile_book else R.string.call_to_complete_profile_buy,
                    args.getString("displayPhoneNumber").orEmpty()
                )
            )
            .setPositiveButton(R.string.call_menu_title) { _, _ ->
                startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + args.getString("rawPhoneNumber").orEmpty())))
            }
            .setNegativeButton(R.string.not_now, null)
            .create()
    }
}
