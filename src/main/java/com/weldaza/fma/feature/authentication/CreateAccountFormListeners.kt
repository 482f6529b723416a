package com.weldaza.fma.feature.authentication

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.weldaza.fma.databinding.AccountFormBinding
import com.weldaza.fma.feature.common.view.onDebounceClickDo

/** The e-mail keyboard's action goes on as the next button does. */
internal class EmailEditorActionListener(private val binding: AccountFormBinding) : TextView.OnEditorActionListener {
    /**
     * Returns performClick's result, which is true only when the button has a click listener, so
     * only then is the action consumed.
     */
    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean =
        binding.buttonNext.performClick()
}

/** The last name's keyboard action opens the country list. */
internal class LastNameEditorActionListener(private val binding: AccountFormBinding) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        binding.country.showDropDown()
        // The action is consumed whatever actionId is, so the keyboard's default action does not
        // also run.
        return true
    }
}

/** Clears a field's error once its text changes. */
internal abstract class ErrorClearingTextWatcher : TextWatcher {
    abstract fun clearError()

    /**
     * Fires after every edit, including setText from code, so filling a field in code also clears
     * its error.
     */
    override fun afterTextChanged(editable: Editable?) = clearError()

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
        /* NOOP */
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        /* NOOP */
    }
}

internal class FirstNameTextWatcher(private val binding: AccountFormBinding) : ErrorClearingTextWatcher() {
    override fun clearError() {
        binding.firstNameInputLayout.error = null
    }
}

internal class LastNameTextWatcher(private val binding: AccountFormBinding) : ErrorClearingTextWatcher() {
    override fun clearError() {
        binding.lastNameInputLayout.error = null
    }
}

internal class CountryTextWatcher(private val binding: AccountFormBinding) : ErrorClearingTextWatcher() {
    override fun clearError() {
        binding.countryLayout.error = null
    }
}

/** Opens the country list. */
internal class CountryClickListener(private val binding: AccountFormBinding) : View.OnClickListener {
    override fun onClick(view: View) = binding.country.showDropDown()
}

/** Opens the country list from the field's end icon. */
internal class CountryEndIconClickListener(private val binding: AccountFormBinding) : View.OnClickListener {
    override fun onClick(view: View) = binding.country.showDropDown()
}

/**
 * Shows the form's step: the e-mail alone, whose next button checks it, then the account's details with the e-mail
 * fixed, whose next button creates the account.
 */
internal class LoadingStateObserver(
    private val binding: AccountFormBinding,
    private val fragment: CreateAccountFragment
) : Observer<CreateAccountViewModel.Step> {
    override fun onChanged(step: CreateAccountViewModel.Step) {
        val details = step == CreateAccountViewModel.Step.DETAILS
        // Locks the e-mail in the details step, so the address checked in step one stays the one
        // used.
        binding.email.isEnabled = !details
        binding.accountFields.isVisible = details
        // Set again on every step change, so the next button always acts for the latest step.
        binding.buttonNext.onDebounceClickDo {
            if (details) fragment.handleStepTwo() else fragment.handleStepOne()
        }
    }
}
