/*
 * Runs a two-step sign-up form: while the email field is enabled, only the email is checked and
 * its account status is looked up, and otherwise the password, names and country are validated and
 * an account is created. Each step goes through verifyFields before any call to the view model,
 * and results come back as Resource values whose Success or Failure picks the next screen, dialog
 * or field error. The binding field exists only between the end of onViewCreated and
 * onDestroyView, and helpers reach it through safe calls. The country list is loaded through an
 * observed LiveData, and failing to load it leaves the screen.
 */
package com.weldaza.fma.feature.authentication

import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.weldaza.fma.core.common.CountryAdapterInit
import com.weldaza.fma.api.Resource2 as Resource
import com.weldaza.fma.core.visit.failure.NetworkException
import com.weldaza.fma.core.visit.Country
import com.weldaza.fma.databinding.AccountFormBinding
import com.weldaza.fma.core.error.ApplicationException
import com.weldaza.fma.feature.authentication.domain.AccountDetails
import com.weldaza.fma.feature.authentication.domain.exception.AuthenticationException
import com.weldaza.fma.feature.authentication.domain.AccountStatus
import com.weldaza.fma.feature.authentication.domain.AuthenticationError.ValidationFailure
import com.weldaza.fma.feature.authentication.domain.ValidationError
import com.weldaza.fma.feature.authentication.presentation.mapper.toPresentation
import com.weldaza.fma.feature.profile.presentation.GenericErrorDialogFragment
import com.weldaza.fma.feature.profile.presentation.NetworkErrorDialog
import com.weldaza.fma.feature.profile.presentation.mapper.toCountryItems
import com.weldaza.fma.toolbar.setupWithNavControllerTopDestinations
import com.weldaza.yogaroom.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import org.koin.androidx.viewmodel.ext.android.viewModel

@Keep
class CreateAccountFragment : Fragment(R.layout.fragment_create_account) {

    companion object {
        /**
         * One tag is shared by every error dialog, so showErrorDialog can find the previous one
         * and dismiss it before showing the next. At most one error dialog is open at a time.
         */
        const val ERROR_DIALOG_TAG = "create_account_error_dialog"
    }

    /**
     * This is set only at the end of onViewCreated and cleared in onDestroyView. Code that runs
     * outside that window skips its view work through the safe calls.
     */
    private var binding: AccountFormBinding? = null

    internal val viewModel by viewModel<CreateAccountViewModel>()

    /**
     * Stale messages from an earlier attempt are removed before each validation pass. The password
     * view is left alone here because it validates itself in verifyFields.
     */
    private fun clearErrors() {
        binding?.run {
            emailInputLayout.error = null
            firstNameInputLayout.error = null
            lastNameInputLayout.error = null
            countryLayout.error = null
        }
    }

    private fun createAccountSuccess() {
        val dialogTag = "CheckYourEmailDialog"
        // An existing dialog is reused under the same tag rather than showing a second copy. A new
        // one is built with the email as typed.
        val checkEmailDialog = (childFragmentManager.findFragmentByTag(dialogTag) as? CheckYourEmailDialog)
            ?: CheckYourEmailDialog.newInstance(binding?.email?.text.toString())

        // The dismiss callback is assigned here rather than passed to newInstance, so a reused
        // dialog also gets it.
        reattachSuccessDialogListener(checkEmailDialog)

        checkEmailDialog.show(childFragmentManager, dialogTag)
    }

    /**
     * The typed country name is matched case-insensitively against the loaded list, so "france"
     * finds a Country named "France" and returns its code. Null comes back when the list has not
     * loaded successfully or no name matches, and validateDetails then receives null.
     */
    private fun getCountryCodeString(): String? {
        val countries = viewModel.countries.value
        return if (countries is Resource.Success) {
            val selectedCountryName = binding?.country?.text
            val selectedCountry = countries.data.find {
                selectedCountryName.toString().equals(it.name, ignoreCase = true)
            }
            selectedCountry?.code
        } else {
            null
        }
    }

    /**
     * trim { it <= ' ' } strips leading and trailing characters with codes up to the space,
     * control characters included. The password below is not trimmed, so its spaces are kept as
     * typed.
     */
    private fun getFirstNameString() = binding?.firstName?.text.toString().trim { it <= ' ' }
    private fun getLastNameString() = binding?.lastName?.text.toString().trim { it <= ' ' }
    private fun getPasswordString() = binding?.passwordView?.passwordText.toString()
    private fun getUsernameString() = binding?.email?.text.toString().trim { it <= ' ' }

    /**
     * Only AccountStatus.NewUser advances the form. Any other status offers to go to login with
     * the entered email prefilled.
     */
    private fun goNextStep(status: AccountStatus) {
        if (status == AccountStatus.NewUser) {
            viewModel.proceedToNextStep()
        } else {
            // No dialog is shown if the fragment is no longer attached to an activity.
            activity?.let { activity ->
                val appName = getString(R.string.app_name)
                val message = getString(R.string.create_account_user_already_exists, appName)
                MaterialAlertDialogBuilder(activity)
                    .setTitle(R.string.create_an_account_email_exists_title)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok) { _, _ ->
                        findNavController().navigate(
                                CreateAccountFragmentDirections.actionCreateAccountFragmentToLoginFragment(getUsernameString())
                        )
                    }
                    .create()
                    .show()
            }
        }
    }

    private fun handleCreateAccountError(error: Throwable) {
        when (error) {
            is AuthenticationException -> {
                // validation failures are shown on their fields, anything else in an error dialog
                val authenticationError = error.error
                // A ValidationFailure can carry several errors, and each is routed to its own
                // field. Any other authentication error gets a dialog.
                when (authenticationError) {
                    is ValidationFailure -> {
                        authenticationError.errors.forEach {
                            handleValidationError(it)
                        }
                    }

                    else -> showError(error)
                }
            }

            else -> showError(error)
        }
    }

    /**
     * The status check runs only when verifyFields passes. Results other than Success or Failure,
     * such as a loading state, are ignored.
     */
    internal fun handleStepOne() {
        val fieldsVerified = verifyFields()
        if (fieldsVerified) {
            val username = getUsernameString()
            viewModel.checkAccountStatus(
                    username = username,
                    loadingCallback = this::showLoading
            ) { result ->
                when (result) {
                    is Resource.Success -> {
                        goNextStep(result.data)
                    }
                    is Resource.Failure -> {
                        showError(result.error)
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * The returned LiveData is observed with viewLifecycleOwner, so delivery stops when the view
     * is destroyed. Each call adds a new observer to whatever createAccount returns.
     */
    internal fun handleStepTwo() {
        val fieldsVerified = verifyFields()
        if (fieldsVerified) {
            viewModel.createAccount(
                details = AccountDetails(
                    username = getUsernameString(),
                    password = getPasswordString(),
                    firstName = getFirstNameString(),
                    lastName = getLastNameString(),
                    countryCode = getCountryCodeString()
                ),
                loadingCallback = this::showLoading
            ).observe(viewLifecycleOwner) {
                when (it) {
                    is Resource.Success -> {
                        createAccountSuccess()
                    }

                    is Resource.Failure -> {
                        handleCreateAccountError(it.error)
                    }

                    else -> Unit
                }
            }
        }
    }

    /**
     * CountryMissing and CountryUnselected share the country field's error. CustomMessage goes to
     * showError, which shows GenericErrorDialogFragment because ApplicationException is not a
     * NetworkException. Any other ValidationError is not shown here.
     */
    private fun handleValidationError(error: ValidationError) {
        binding?.run {
            when (error) {
                ValidationError.LastNameMissing -> {
                    lastNameInputLayout.error = error.toPresentation(lastNameInputLayout.context)
                }
                ValidationError.FirstNameMissing -> {
                    firstNameInputLayout.error = error.toPresentation(firstNameInputLayout.context)
                }
                ValidationError.CountryMissing,
                ValidationError.CountryUnselected -> {
                    countryLayout.error = error.toPresentation(countryLayout.context)
                }
                is ValidationError.CustomMessage -> {
                    showError(ApplicationException(error.toPresentation(lastNameInputLayout.context)))
                }
                else -> Unit
            }
        }
    }

    /**
     * Reattach the callback that navigates to login when the dialog is done.
     *
     * @param dialog - CheckYourEmailDialog or null
     */
    private fun reattachSuccessDialogListener(dialog: CheckYourEmailDialog?) {
        // Nothing happens when the dialog is null. Otherwise closing it navigates to login with
        // the entered email.
        dialog?.dismissCallback = {
            findNavController().navigate(CreateAccountFragmentDirections.actionCreateAccountFragmentToLoginFragment(getUsernameString()))
        }
    }

    private fun showError(error: Throwable) {
        // NetworkException gets the network dialog, and every other Throwable gets the generic
        // one.
        val dialogFragment = if (error is NetworkException) {
            NetworkErrorDialog()
        } else {
            GenericErrorDialogFragment()
        }

        showErrorDialog(dialogFragment)
    }

    /**
     * Dismissing the previous dialog first keeps error dialogs from stacking when several failures
     * arrive in a row.
     */
    private fun showErrorDialog(errorDialog: DialogFragment) {
        // get ref to a previously shown error dialog
        val loadingDialog = childFragmentManager.findFragmentByTag(ERROR_DIALOG_TAG) as DialogFragment?
        // dismiss dialog instance
        loadingDialog?.dismiss()

        // and show new one
        errorDialog.show(childFragmentManager, ERROR_DIALOG_TAG)
    }

    /**
     * This is passed to the view model as the loading callback, and it does nothing while the
     * binding is null.
     */
    internal fun showLoading(isLoading: Boolean) {
        binding?.loadingOverlay?.container?.isVisible = isLoading
    }

    /**
     * @return True if all fields were verified.
     */
    private fun verifyFields(): Boolean = binding?.run {
        // The result stays false unless a branch sets it, and a null binding also yields false.
        var result = false
        clearErrors()
        // An enabled email field marks step one. validateEmail returns null when the email is
        // acceptable, and otherwise its error is shown and return@run exits with false.
        if (email.isEnabled) {
            viewModel.validateEmail(getUsernameString())
                .also { emailError ->
                    if (emailError != null) {
                        emailInputLayout.error = emailError.toPresentation(email.context)
                        return@run result
                    }
                }
            result = true
        } else {
            // The password check runs before the details check, so its own errors appear even when
            // the details also fail. Every error from validateDetails is shown at once, not just
            // the first.
            val passwordValid = passwordView.validate()
            val errors =
                viewModel.validateDetails(
                        getPasswordString(),
                        getFirstNameString(),
                        getLastNameString(),
                        getCountryCodeString()
                )

            errors.forEach(this@CreateAccountFragment::handleValidationError)

            // Both the password view and the detail checks must pass. For example, a valid
            // password with a missing first name still returns false.
            if (errors.isEmpty() && passwordValid) {
                result = true
            }
        }
        result
    } ?: false

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference keeps the destroyed view hierarchy from being held by the
        // fragment.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = AccountFormBinding.bind(view)

        binding.appToolbar.appToolbar.run {
            title = getString(R.string.create_account)
            setupWithNavControllerTopDestinations(findNavController())
        }

        with(binding) {
            // Listeners and observers receive the local binding directly rather than reading the
            // field.
            email.setOnEditorActionListener(
                EmailEditorActionListener(binding)
            )

            firstName.addTextChangedListener(
                FirstNameTextWatcher(binding)
            )
            lastName.addTextChangedListener(
                LastNameTextWatcher(binding)
            )

            country.apply {
                addTextChangedListener(
                    CountryTextWatcher(binding)
                )
                setOnClickListener(
                    CountryClickListener(binding)
                )
            }

            countryLayout.setEndIconOnClickListener(
                CountryEndIconClickListener(binding)
            )
            lastName.setOnEditorActionListener(
                LastNameEditorActionListener(binding))

            showLoading(true)

            // CountryListObserver fills the country field or leaves the screen.
            // LoadingStateObserver receives the same binding and fragment.
            viewModel.countries.observe(viewLifecycleOwner, CountryListObserver(binding, this@CreateAccountFragment))

            viewModel.loadingState.observe(viewLifecycleOwner, LoadingStateObserver(binding, this@CreateAccountFragment))

            // Reattach the listener of an already existing check-your-email dialog
            val tag = "CheckYourEmailDialog"
            // After the fragment is recreated, a check-your-email dialog still present in the
            // child fragment manager gets its navigate-to-login callback again.
            reattachSuccessDialogListener(
                childFragmentManager.findFragmentByTag(tag) as? CheckYourEmailDialog
            )
        }

        this.binding = binding
    }

    /**
     * Any emission hides the loading overlay. Success installs the country adapter and may
     * preselect a country, and Failure pops the back stack so the form is not used without a
     * country list.
     */
    private class CountryListObserver(
            private val binding: AccountFormBinding,
            private val fragment: CreateAccountFragment
    ) : Observer<Resource<List<Country>>> {
        override fun onChanged(countries: Resource<List<Country>>) {
            fragment.showLoading(false)
            if (countries is Resource.Success) {
                // The adapter starts with this empty list, and the countries arrive through
                // setCountries.
                val items = mutableListOf<Country>()

                val fontValidator by lazy(LazyThreadSafetyMode.NONE) {
                    CountryAdapterInit(
                        fragment.requireContext(),
                        R.layout.autocomplete_row,
                        0,
                        items
                    )
                }

                binding.country.setAdapter(fontValidator)
                // One object serves as both the adapter and the validator of the country field.
                binding.country.validator = fontValidator
                fontValidator.setCountries(countries.data.toCountryItems())

                // findCountry may return a country to prefill. Passing true to setText keeps
                // autocomplete filtering on for the new text.
                fragment.viewModel.findCountry(countries.data)
                    ?.also { foundCountry -> binding.country.setText(foundCountry.toString(), true) }

            } else if (countries is Resource.Failure) {
                // Without a country list, the screen is left instead of showing an unusable
                // country field.
                fragment.findNavController().popBackStack()
            }
        }
    }
}
