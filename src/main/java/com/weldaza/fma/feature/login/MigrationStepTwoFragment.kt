/*
 * Handles the second step of a migration sign-up. It pre-fills the email from the navigation
 * arguments, collects a password, validates both through the view model, and submits a
 * SignUpRequest that combines the typed fields with the first name, last name and country code
 * from the arguments. On success it shows a check-your-email dialog, and dismissing that dialog
 * navigates to login with the email. On failure it shows a generic alert. The binding is saved at
 * the end of onViewCreated and cleared in onDestroyView, and every later view access goes through
 * it with safe calls.
 */
package com.weldaza.fma.feature.login

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.weldaza.fma.api.Resource2
import com.weldaza.fma.databinding.FragmentMigrationStepTwoBinding
import com.weldaza.fma.feature.authentication.CheckYourEmailDialog
import com.weldaza.fma.feature.authentication.domain.ValidationError
import com.weldaza.fma.feature.authentication.presentation.mapper.toPresentation
import com.weldaza.fma.feature.common.view.onDebounceClickDo
import com.weldaza.fma.feature.login.data.remote.model.SignUpRequest
import com.weldaza.fma.toolbar.setupWithNavControllerTopDestinations
import com.weldaza.yogaroom.R
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import org.koin.androidx.viewmodel.ext.android.viewModel

@Instrumented
class MigrationStepTwoFragment : Fragment(R.layout.fragment_migration_step_two),
    TraceFieldInterface {

  private val viewModel: MigrationViewModel by viewModel()

  /**
   * Read lazily from the fragment's arguments; param supplies the email, names and country code.
   */
  val args: MigrationStepTwoArgs by navArgs()

  companion object {
    private val LOG_TAG = MigrationStepTwoFragment::class.java.name
  }

  /**
   * Null before onViewCreated finishes and after onDestroyView, so a callback that fires at those
   * times changes no view.
   */
  private var binding: FragmentMigrationStepTwoBinding? = null

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    FragmentMigrationStepTwoBinding.bind(view).apply {
      appToolbar.appToolbar.run {
        setupWithNavControllerTopDestinations(findNavController())
      }

      email.setText(args.param.email)
      doneButton.onDebounceClickDo {
        if (validateInputs()) {
          // The loading overlay is shown before the request and hidden again for every result,
          // whether success or failure.
          showLoading(true)
          // Each valid click calls signUp again and observes the LiveData it returns. Using
          // viewLifecycleOwner stops delivery once the view is destroyed.
          viewModel.signUp(createSignUpRequest()).observe(viewLifecycleOwner, Observer { result ->
            showLoading(false)

            when (result) {
              is Resource2.Success -> showConfirmEmailDialog()
              is Resource2.Failure -> showGenericError()
            }
          })
        }
      }

      email.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(
          s: CharSequence?,
          start: Int,
          count: Int,
          after: Int
        ) { // no-op
        }

        override fun onTextChanged(
          s: CharSequence?,
          start: Int,
          before: Int,
          count: Int
        ) {
          // no-op
        }

        // Clears the email error on every edit, so an old validation message disappears as soon as
        // the user types.
        override fun afterTextChanged(s: Editable?) {
          clearEmailError()
        }
      })

      // Set the binding that contains the views for this fragment
      this@MigrationStepTwoFragment.binding = this
    }
  }

  private fun showLoading(show: Boolean) {
    binding?.loadingOverlay?.container?.isVisible = show
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  /**
   * Shows a generic error alert dialog
   */
  private fun showGenericError() {
    // context is null when the fragment is detached; in that case no dialog is shown.
    context?.let {
      AlertDialog.Builder(it)
        .setTitle(R.string.generic_error_message_header)
        .setMessage(R.string.generic_error_message)
        .setPositiveButton(android.R.string.ok, null)
        .create()
        .show()
    }
  }

  /**
   * Clear the error from the input field.
   */
  private fun clearError() {
    binding?.emailContainer?.error = null
  }

  /**
   * Validate all the input fields.
   */
  private fun validateInputs(): Boolean {
    // Existing errors are cleared first, so a field the user has fixed does not keep its old
    // message.
    clearError()
    // The result of this call is not used. Whether the inputs pass depends only on the list
    // returned by viewModel.validate.
    binding?.passwordView?.validate()

    val validationErrors = viewModel.validate(
        emailText = binding?.email?.text.toString(),
        currentPass = binding?.passwordView?.passwordText.toString()
    )

    validationErrors.forEach {
      handleValidationError(it)
    }

    // Returns true only when the list is empty. For example, a password error produces no visible
    // message in handleValidationError, yet it still returns false here and blocks the submission.
    return validationErrors.isEmpty()
  }

  /**
   * Only the two email errors are shown, on the email container. All other error types are ignored
   * here.
   */
  private fun handleValidationError(error: ValidationError) {
    context?.let { context ->
      when (error) {
        is ValidationError.EmailInvalid -> binding?.emailContainer?.error = error.toPresentation(context)
        is ValidationError.EmailMissing -> binding?.emailContainer?.error = error.toPresentation(context)
        else -> {
          // other errors are not shown here
        }
      }
    }
  }

  private fun clearEmailError() {
    binding?.emailContainer?.error = null
  }

  /**
   * The email and password are read from the fields at submit time; the other three values come
   * from the navigation arguments.
   */
  private fun createSignUpRequest(): SignUpRequest {
    val userName = binding?.email?.text.toString()
    val password = binding?.passwordView?.passwordText.toString()
    val firstName = args.param.firstName
    val lastName = args.param.lastName
    val countryCode = args.param.countryCode
    return SignUpRequest(userName, password, firstName, lastName, countryCode)
  }

  /**
   * Show the confirm email dialog.
   */
  private fun showConfirmEmailDialog() {
    // The email is read from the field when the success result arrives.
    val dialog = CheckYourEmailDialog.newInstance(binding?.email?.text.toString())
    // The email is read again when the dialog is dismissed, and that value is passed to the login
    // action.
    dialog.dismissCallback = {
      findNavController().navigate(
          MigrationStepTwoFragmentDirections.toLoginAction(binding?.email?.text.toString())
      )
    }
    dialog.show(childFragmentManager, LOG_TAG)
  }

  override fun onStart() {
    super.onStart()
  }

  override fun onStop() {
    super.onStop()
  }

  /**
   * The trace is ignored; the method exists only to satisfy TraceFieldInterface.
   */
  override fun _nr_setTrace(trace: Trace?) {
  }

}
