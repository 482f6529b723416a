/*
 * Shows an error dialog after third-party sign-in fails, with its title and message taken from the
 * navigation arguments. "Try again" rebuilds the navigation to the third-party auth screen from a
 * saved argument Bundle. "Cancel" pops the back stack up to and including that screen.
 */
package com.weldaza.fma.feature.login

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.weldaza.yogaroom.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.instrumentation.Instrumented

@Instrumented
class ThirdPartyAuthErrorDialogFragment : DialogFragment(), TraceFieldInterface {

  val args: ThirdPartyAuthErrorDialogFragmentArgs by navArgs()

  /**
   * Passing true also removes thirdPartyAuthFragment itself. The Boolean result says whether
   * anything was popped, but the cancel handler ignores it.
   */
  private fun popThirdPartyAuthBackStack(): Boolean {
    return findNavController().popBackStack(R.id.thirdPartyAuthFragment, true)
  }

  private fun navigateToRetry() {
    // retryArgs is a Bundle in the form of ThirdPartyAuthFragment's arguments; its provider and
    // title are read back and passed to a new action.
    val info = ThirdPartyAuthFragmentArgs.fromBundle(args.retryArgs)
    val action =
        ThirdPartyAuthErrorDialogFragmentDirections.thirdPartyAuthAction(info.openIdProvider, info.title)
    findNavController().navigate(action)
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // The ContextThemeWrapper applies FitnessBmaTheme to the dialog whatever the host's theme is.
    return MaterialAlertDialogBuilder(
        ContextThemeWrapper(requireContext(), R.style.FitnessBmaTheme)
    ).setMessage(args.dialogMessage)
        .setTitle(args.dialogTitle)
        .setPositiveButton(R.string.try_again) { _, _ ->
          navigateToRetry()
        }
        .setNegativeButton(R.string.cancel_button) { _, _ ->
          popThirdPartyAuthBackStack()
        }
        .create()
  }

  override fun onStart() {
    super.onStart()
  }

  override fun onStop() {
    super.onStop()
  }

  // Required by TraceFieldInterface; no trace is kept.
  override fun _nr_setTrace(trace: Trace?) = Unit
}
