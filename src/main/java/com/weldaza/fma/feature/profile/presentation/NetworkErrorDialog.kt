/*
 * Shows a themed error alert with an OK button and, when withRetry is set, a Retry button, and its
 * message depends on whether the device has a connection. Both buttons report to the same
 * listener, which can tell them apart by the button index passed to onClick.
 */
package com.weldaza.fma.feature.profile.presentation

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.DialogFragment
import com.weldaza.yogaroom.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.galrelor.connect.utils.NetworkUtils

class NetworkErrorDialog(private val listener: DialogInterface.OnClickListener? = null, private val withRetry: Boolean = false) : DialogFragment() {
    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Connectivity is checked once, when the dialog is built, so the message stays the same if
        // the network comes back while the dialog is shown.
        val errorMessage = if (!NetworkUtils.hasConnection(context)) {
            R.string.generic_error_message_network_unavailable
        } else {
            R.string.generic_error_message
        }
        // Wrapping the context applies the app theme to this dialog only.
        val alertDialogBuilder: AlertDialog.Builder = MaterialAlertDialogBuilder(
            ContextThemeWrapper(
                requireContext(),
                R.style.FitnessBmaTheme
            )
        )
            .setMessage(errorMessage)
            .setPositiveButton(android.R.string.ok, listener)
        // Retry is placed as the negative button, so the listener gets BUTTON_NEGATIVE for it.
        if (withRetry) {
            alertDialogBuilder.setNegativeButton(R.string.retry, listener)
        }
        return alertDialogBuilder.create()
    }
}
