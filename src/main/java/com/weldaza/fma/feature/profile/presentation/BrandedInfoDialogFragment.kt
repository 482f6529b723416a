package com.weldaza.fma.feature.profile.presentation

import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * The dialog of [com.weldaza.fma.BrandedInfoDialogDirections]: a title, a message and two buttons.
 * The positive button closes the dialog, then answers under the caller's result key, so that the caller
 * navigates from its own screen.
 */
class BrandedInfoDialogFragment : DialogFragment() {

    /**
     * The negative button only dismisses; no result is sent.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(args.getString("titleString"))
            .setMessage(args.getString("messageString"))
            .setPositiveButton(args.getString("positiveButtonLabel")) { _, _ ->
                findNavController().popBackStack()
                // Sent after popping the dialog. The bundle always carries the same action value
                // under "book.info.dialog.result.action".
                parentFragmentManager.setFragmentResult(
                    args.getString("resultListenerKey").orEmpty(),
                    bundleOf("book.info.dialog.result.action" to 3)
                )
            }
            .setNegativeButton(args.getString("negativeButtonLabel"), null)
            .create()
    }
}
