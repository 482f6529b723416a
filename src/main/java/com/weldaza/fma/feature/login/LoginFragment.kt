/*
 * Runs the sign-in screen. It validates the typed email and password locally and only then asks
 * the view model to log in. It reacts to the view model's login result LiveData by finishing the
 * activity with RESULT_OK, opening the migration flow, showing a dialog, or filling the message
 * header. When the global settings load with an OpenID provider, it redirects straight to that
 * provider's sign-in instead. The binding is created once in onViewCreated and passed to every
 * helper, which also switches the loading overlay on and off.
 */
package com.weldaza.fma.feature.login

import android.app.Activity
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AlertDialog
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.weldaza.fma.browser.branding.applyBranding
import com.weldaza.fma.core.visit.failure.LoginException
import com.weldaza.fma.core.visit.LoginFailure
import com.weldaza.fma.api.Resource2 as Resource
import com.weldaza.fma.databinding.LoginBinding
import com.weldaza.fma.databinding.MessageHeaderBinding
import com.weldaza.fma.feature.common.view.onDebounceClickDo
import com.weldaza.fma.feature.login.domain.interactor.LoginModels.LoginStatus
import com.weldaza.fma.feature.login.domain.interactor.LoginModels.LoginValidationError
import com.weldaza.fma.feature.login.presentation.bindMessageText
import com.weldaza.fma.feature.login.presentation.displayCommonError
import com.weldaza.fma.feature.login.presentation.showMessage
import com.weldaza.fma.feature.login.presentation.param.MigrationParam
import com.weldaza.fma.toolbar.withCloseButton
import com.weldaza.yogaroom.R
import com.google.android.material.snackbar.Snackbar
import com.galrelor.connect.utils.OpenIdProvider
import com.newrelic.agent.android.instrumentation.Instrumented
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The layout id given to the Fragment constructor inflates the view, so the binding below only
 * binds to it.
 */
@Instrumented
class LoginFragment : Fragment(R.layout.fragment_login) {

    /**
     * Resolved through Koin and tied to this fragment's lifetime.
     */
    private val viewModel: LoginViewModel by viewModel<LoginViewModel>()
    /**
     * Supplies userEmail, which is used to prefill the username field.
     */
    private val navArgs: LoginFragmentArgs by navArgs()
    /**
     * Handle the display initialization, usually things that do not depend on the UI state
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding is not kept in a field; each listener and helper gets it as a parameter, so
        // it never outlives the view.
        val binding = LoginBinding.bind(view)
        binding.appToolbar.appToolbar.apply {
            title = getString(R.string.sign_in)
            withCloseButton {
                // Finishes without setting a result, unlike finishWithSuccess, which sets
                // RESULT_OK first.
                activity?.finish()
            }
        }

        // Only a Success whose data holds a non-null openIdProvider navigates. Any other emission
        // is ignored, and every matching emission navigates again.
        viewModel.wapGlobalSettings.observe(viewLifecycleOwner, Observer { settings ->
            (settings as? Resource.Success)?.data?.openIdProvider?.let { provider -> navigateToOpenIdSignIn(provider) }
        })
        // Success carries a LoginStatus and Failure carries the throwable; only these two states
        // are handled.
        viewModel.loginResult.observe(viewLifecycleOwner, Observer { result ->
            when (result) {
                is Resource.Success -> handleValidationResult(binding, result.data)
                is Resource.Failure -> handleErrorLogin(binding, binding.messageLayout, result.error)
            }
        })
        // The keyboard Done action on the password field takes the same path as the sign-in
        // button. Returning true consumes the event, and false lets other actions through.
        binding.password.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                signIn(binding, binding.messageLayout)
                true
            } else {
                false
            }
        }
        // Focusing a field clears only that field's own error, so the other field's message stays.
        binding.username.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) clearEmailError(binding)
        }
        binding.password.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) clearPasswordError(binding)
        }
        // Debounced so repeated taps do not start several login requests.
        binding.signInButton.onDebounceClickDo {
            signIn(binding, binding.messageLayout)
        }
        binding.forgotPassword.apply {
            // OR adds the underline flag and keeps any paint flags already set.
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            onDebounceClickDo {
                openForgotPasswordPage()
            }
        }
        binding.createAccountButton.apply {
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            onDebounceClickDo {
                navigateToCreateAccount()
            }
        }
        // Runs after the observers are registered, so the prefilled email is in place before the
        // user can tap sign in.
        binding.username.setText(navArgs.userEmail)
        // Starts with the overlay hidden; it is shown only after validation succeeds.
        showLoading(binding, false)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Resends the verification email and reports the outcome
     */
    private val messageBinder: (binding: LoginBinding, messageLayoutBinding: MessageHeaderBinding) -> Unit = run {
        { binding: LoginBinding, messageLayoutBinding: MessageHeaderBinding ->
            viewModel.sendVerificationEmail(binding.usernameString)
                .observe(viewLifecycleOwner, Observer { status ->
                    when (status) {
                        is Resource.Success -> {
                            // On success the unverified-email header is hidden before the
                            // confirmation snackbar appears. Each call observes a new LiveData
                            // bound to viewLifecycleOwner.
                            messageLayoutBinding.showMessage(visible = false)
                            val snackbar = Snackbar.make(binding.loginScreen, R.string.login_email_sent, Snackbar.LENGTH_SHORT)
                            snackbar.show()
                        }
                        is Resource.Failure -> {
                            val snackbar = Snackbar.make(binding.loginScreen, R.string.login_verification_email_error, Snackbar.LENGTH_SHORT)
                            snackbar.show()
                        }
                    }
                })
        }
    }

    /**
     * Handles displaying the correct messages for a given login attempt.
     */
    private fun handleErrorLogin(
        binding: LoginBinding,
        messageLayoutBinding: MessageHeaderBinding,
        throwable: Throwable
    ) {
        // Field errors from an earlier attempt are cleared, because server failures are reported
        // in the header, not on the fields.
        clearErrors(binding)

        when (throwable) {
            is LoginException -> {
                when (val entity = throwable.loginError) {
                    is LoginFailure.MigrationRequired -> {
                        // Leaves this screen with the four values carried by the failure.
                        navigateToMigration(entity)
                    }
                    is LoginFailure.ManualMigration -> {
                        showManualMigrationDialog()
                    }
                    is LoginFailure.InvalidLogin -> {
                        messageLayoutBinding.bindMessageText(
                            R.string.login_error_invalid_login_title,
                            R.string.login_error_invalid_login
                        )
                    }
                    // Matched by equality rather than with is, so it is a single object.
                    LoginFailure.AccountLocked -> {
                        messageLayoutBinding.bindMessageText(
                            R.string.login_error_account_locked_title,
                            R.string.login_error_account_locked
                        )
                    }
                    is LoginFailure.GenericError -> {
                        messageLayoutBinding.bindMessageText(
                            R.string.generic_error_message_header,
                            R.string.generic_error_message_sub_header
                        )
                    }
                    // no message is shown for this case
                    LoginFailure.StudioIdMissing -> { }
                    // The trailing lambda resends the verification email to the username currently
                    // in the field, trimmed, through messageBinder.
                    LoginFailure.UnverifiedEmail -> {
                        messageLayoutBinding.bindMessageText(
                            R.string.login_error_unverified_title,
                            R.string.login_error_unverified_subhead,
                            false
                        ) {
                            messageBinder(binding, messageLayoutBinding)
                        }
                    }
                }
            }
            else -> messageLayoutBinding.displayCommonError(throwable)
        }
        // Runs for every failure branch, including the navigation and dialog cases, so the overlay
        // never stays up after an error.
        showLoading(binding, isLoading = false)
    }

    /**
     * The username is trimmed, but the password below is not, so spaces in a password are sent as
     * typed.
     */
    private val LoginBinding.usernameString: String
        get() = username.text.toString().trim()

    private val LoginBinding.passwordString: String
        get() = password.text.toString()

    private fun clearErrors(binding: LoginBinding) {
        clearEmailError(binding)
        clearPasswordError(binding)
    }

    private fun clearEmailError(binding: LoginBinding) {
        binding.emailInputLayout.error = null
    }

    private fun clearPasswordError(binding: LoginBinding) {
        binding.passwordInputLayout.error = null
    }

    private fun handleValidationResults(
        binding: LoginBinding,
        results: List<LoginValidationError>
    ) {
        // Each error is applied on its own, so the email and password messages can both show at
        // once.
        results.forEach { result -> showValidationError(binding, result) }
    }

    private fun handleValidationResult(
        binding: LoginBinding,
        validationResult: LoginStatus
    ) {
        clearErrors(binding)
        when (validationResult) {
            // The overlay goes away before the activity finishes with RESULT_OK.
            LoginStatus.AUTHORIZATION_SUCCESS -> {
                showLoading(binding, isLoading = false)
                finishWithSuccess()
            }
            // Validation passed and the login request is in progress, so the overlay stays up
            // until the next status or failure.
            LoginStatus.VALIDATION_SUCCESS -> {
                showLoading(binding, isLoading = true)
            }
            else -> { // do nothing.
            }
        }
    }

    private fun finishWithSuccess() {
        // If the fragment is already detached, activity is null and nothing happens.
        activity?.apply {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun openForgotPasswordPage() {
        // Skipped when the fragment has no context. Otherwise it opens the view model's
        // forgot-password URI in a branded custom tab.
        context?.let { ctx ->
            val builder = CustomTabsIntent.Builder().apply {
                applyBranding(ctx)
            }
            val customTabsIntent: CustomTabsIntent = builder.build()
            customTabsIntent.launchUrl(ctx, viewModel.forgotPasswordUri)
        }
    }

    private fun signIn(binding: LoginBinding, messageLayoutBinding: MessageHeaderBinding) {
        // Any message from the last attempt is hidden before a new one starts.
        messageLayoutBinding.showMessage(
            visible = false,
        )
        // The two lists are joined. For example, an empty username and an empty password give two
        // errors, both fields show a message, and login is not called.
        val validationResults = viewModel.validateUsername(binding.usernameString) +
            viewModel.validatePassword(binding.passwordString)
        clearErrors(binding)
        handleValidationResults(binding, validationResults)
        // The login request is sent only when both checks return no errors.
        if (validationResults.isNotEmpty()) return
        viewModel.login(
            username = binding.usernameString,
            password = binding.passwordString
        )
    }

    private fun showValidationError(
        binding: LoginBinding,
        result: LoginValidationError
    ) {
        when (result) {
            // Only the two presence errors map to field messages; any other error kind shows
            // nothing.
            LoginValidationError.ERROR_USERNAME_PRESENCE -> binding.emailInputLayout.error =
                getString(R.string.validation_email_missing)
            LoginValidationError.ERROR_PASSWORD_PRESENCE -> binding.passwordInputLayout.error =
                getString(R.string.validation_password_missing)
            else -> {/* ignore */
            }
        }
    }

    private fun showLoading(binding: LoginBinding, isLoading: Boolean) {
        // GONE also removes the overlay from layout, not just from view.
        binding.loadingOverlay.root.visibility =
            if (isLoading) View.VISIBLE else View.GONE
    }

    private fun navigateToMigration(entity: LoginFailure.MigrationRequired) {
        // The four values of the failure are packed into MigrationParam, in order, as the
        // navigation argument.
        val directions = LoginFragmentDirections2.migrationStepOneAction(
            MigrationParam(entity.first, entity.second, entity.third, entity.fourth)
        )
        val navController = findNavController()
        navController.navigate(directions)
    }

    private fun navigateToCreateAccount() {
        val directions = LoginFragmentDirections2.createAccountLandingAction()
        val navController = findNavController()
        navController.navigate(directions)
    }

    private fun navigateToOpenIdSignIn(openIdProvider: OpenIdProvider) {
        val navController = findNavController()
        // The sign-in title string goes along with the provider to the third-party auth
        // destination.
        navController.navigate(
            LoginFragmentDirections2.thirdPartyAuthAction(openIdProvider, getString(R.string.sign_in))
        )
    }

    private fun showManualMigrationDialog() {
        // The positive button closes the dialog and opens account creation. Cancel has no listener
        // and only dismisses, and back or an outside tap also closes it.
        context?.let { ctx ->
            AlertDialog.Builder(ctx)
                .setMessage(getString(R.string.manual_migration_message))
                .setPositiveButton(R.string.create_account) { dialog, _ ->
                    dialog.dismiss()
                    navigateToCreateAccount()
                }
                .setCancelable(true)
                .setNegativeButton(R.string.cancel_button, null)
                .create()
                .show()
        }
    }
}
