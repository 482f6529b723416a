/*
 * Shows a themed alert with the generic error message and a single OK button whose clicks go to
 * the given listener.
 */
package com.weldaza.fma.feature.profile.presentation

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.DialogFragment
import com.weldaza.yogaroom.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class GenericErrorDialogFragment(
  private val listener: DialogInterface.OnClickListener? = null
) : DialogFragment() {

  /**
   * The app theme is laid over the fragment's context so the dialog takes that style. With no
   * listener, OK only dismisses the dialog.
   */
  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    return MaterialAlertDialogBuilder(ContextThemeWrapper(requireContext(), R.style.FitnessBmaTheme))
      .setMessage(R.string.generic_error_message)
      .setPositiveButton(android.R.string.ok, listener)
      .create()
  }

  override fun onStart() {
    super.onStart()
  }

  override fun onStop() {
    super.onStop()
  }
}
