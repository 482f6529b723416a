/*
 * A compound password input that inflates ViewPasswordBinding into itself and checks the entry
 * with PasswordValidator. While the user types, PasswordTextWatcher clears the password error and
 * recomputes the requirement icons, and typing in the confirmation field clears only that field's
 * error. validate() is the explicit check: it resets both errors, shows a message and icon for
 * each validator failure, checks the confirmation field when it is visible, and returns true only
 * if neither step left an error. Tapping the end icon toggles masking and slides the confirmation
 * field in or out, so after each tap that field is shown exactly while the password is masked.
 */
package com.weldaza.fma.feature.login.presentation

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.weldaza.fma.core.feature.auth.domain.service.PasswordValidator
import com.weldaza.fma.databinding.ViewPasswordBinding
import com.weldaza.fma.feature.authentication.domain.PasswordValidationResult
import com.weldaza.fma.feature.authentication.presentation.mapper.toPresentation
import com.weldaza.fma.feature.login.presentation.mapper.toPresentation
import com.weldaza.yogaroom.R

/**
 * Only the (Context, AttributeSet) constructor exists, with a non-null AttributeSet, so the view
 * cannot be created with null attributes.
 */
class PasswordView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    private lateinit var binding: ViewPasswordBinding
    /**
     * One validator instance serves both the live icon updates and validate().
     */
    private val validator = PasswordValidator()

    init {
        // Passing this with attachToRoot true adds the inflated layout directly as this
        // ConstraintLayout's children. The listeners get both the binding and this view so they
        // can call its internal helpers.
        binding = ViewPasswordBinding
            .inflate(LayoutInflater.from(context), this, true)
            .also { binding ->
                binding.passwordContainer.setEndIconOnClickListener(EndIconClickListener(binding, this))

                binding.password.addTextChangedListener(PasswordTextWatcher(binding, this))
                binding.passwordConfirm.addTextChangedListener(
                    object : TextWatcher {
                        override fun afterTextChanged(editable: Editable?) {
                            // An edit here clears only the confirmation error. It leaves the
                            // password error alone and does not re-run the match check.
                            resetPasswordConfirmationField()
                        }

                        override fun beforeTextChanged(
                            text: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int
                        ) {
                            /* NOOP */
                        }

                        override fun onTextChanged(
                            text: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int
                        ) {
                            /* NOOP */
                        }

                    }
                )
            }
    }

    val passwordText: String
        get() = binding.password.text.toString()

    fun validate(): Boolean {
        // Both errors are cleared first so nothing from an earlier call survives. This matters
        // because the return statement reads confirmPasswordContainer.error to decide the result.
        resetPasswordField()
        resetPasswordConfirmationField()

        // Validate password presence
        val validationResult = validator.validatePassword(password = passwordText)
        // Every failure is applied in turn. Each branch overwrites passwordContainer.error, so the
        // last failure's message is the one shown, while the icons set by earlier failures stay in
        // the error state.
        for (result in validationResult) {
            handleValidationError(result)
        }

        // Validate password confirmation
        if (binding.confirmPasswordContainer.isVisible) {
            // Example: with password "Abc12345", a blank confirmation shows the confirm-password
            // message, while "Abc1234" shows the must-match message.
            if (binding.passwordConfirm.text?.isBlank() == true) {
                binding.confirmPasswordContainer.error =
                    context.getString(R.string.confirm_password_message)
            } else if (binding.password.text.toString() != binding.passwordConfirm.text.toString()) {
                binding.confirmPasswordContainer.error =
                    context.getString(R.string.password_must_match)
            }
        }

        // The result is true only with no validator failures and no confirmation error. A hidden
        // confirmation field always counts as passing, because its error was reset above.
        return validationResult.isEmpty() && binding.confirmPasswordContainer.error == null
    }

    private fun handleValidationError(error: PasswordValidationResult) {
        with(binding) {
            // Each case sets the password error text. Four of the five also put one requirement
            // icon into the ERROR state, while LowercaseRequirementNotMet sets only the text.
            when (error) {
                is PasswordValidationResult.LengthRequirementNotMet -> {
                    passwordContainer.error = error.toPresentation(passwordContainer.context)
                    requirementUpperCaseIcon.setImageResource(PasswordRequirementState.ERROR.toPresentation())
                }
                is PasswordValidationResult.MissingUppercase -> {
                    passwordContainer.error = error.toPresentation(passwordContainer.context)
                    requirementCharacterMinimumIcon.setImageResource(PasswordRequirementState.ERROR.toPresentation())
                }
                is PasswordValidationResult.MissingNumber -> {
                    passwordContainer.error = error.toPresentation(passwordContainer.context)
                    requirementLowerCaseIcon.setImageResource(PasswordRequirementState.ERROR.toPresentation())
                }
                is PasswordValidationResult.DigitRequirementNotMet -> {
                    passwordContainer.error = error.toPresentation(passwordContainer.context)
                    requirementSpecialCharacterIcon.setImageResource(PasswordRequirementState.ERROR.toPresentation())
                }
                is PasswordValidationResult.LowercaseRequirementNotMet -> {
                    passwordContainer.error =
                        error.toPresentation(passwordContainer.context)
                }
            }
        }
    }

    private fun resetPasswordConfirmationField() {
        binding.confirmPasswordContainer.error = null
    }

    /**
     * The visibility changes at once, then an animation runs. Showing moves the view back to its
     * resting position at full opacity, and hiding moves it up by its own height while fading it
     * out.
     */
    internal fun toggleViewVisibility(view: View, show: Boolean) {
        view.isVisible = show
        view.animate()
            .translationY(if (show) 0f else -1f * view.height)
            .alpha(if (show) 1f else 0f)
    }

    /**
     * This runs on every password edit. An icon gets VALID when its mapped failure is missing from
     * the results and PRE_ERROR when present, so typing never sets the stronger ERROR state that
     * validate() uses. Example: if the results hold only MissingNumber, requirementLowerCaseIcon
     * gets PRE_ERROR and the other three icons get VALID.
     */
    internal fun updatePasswordIcons(password: String) {
        val validationStates = validator.validatePassword(password)

        // Map each requirement icon to the validation error it reflects
        val iconToErrorMap = mapOf(
            binding.requirementCharacterMinimumIcon to PasswordValidationResult.MissingUppercase,
            binding.requirementUpperCaseIcon to PasswordValidationResult.LengthRequirementNotMet,
            binding.requirementLowerCaseIcon to PasswordValidationResult.MissingNumber,
            binding.requirementSpecialCharacterIcon to PasswordValidationResult.DigitRequirementNotMet
        )

        // Update the icons based on validation results
        iconToErrorMap.forEach { (imageView, errorType) ->
            val state = if (errorType !in validationStates) {
                PasswordRequirementState.VALID
            } else {
                PasswordRequirementState.PRE_ERROR
            }
            updateRequirementIcon(imageView, state)
        }
    }

    /**
     * toPresentation turns the state into a drawable resource id, and ContextCompat loads that
     * drawable.
     */
    private fun updateRequirementIcon(imageView: ImageView, state: PasswordRequirementState) {
        context?.let {
            imageView.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    state.toPresentation()
                )
            )
        }
    }

    internal fun resetPasswordField() {
        binding.passwordContainer.error = null
    }

    // Switches the password masking and shows the confirmation field only while the password is masked
    private class EndIconClickListener(
        private val binding: ViewPasswordBinding,
        private val passwordView: PasswordView
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            val passwordField = binding.password
            // Masking is judged by the current transformation method. If it is a
            // PasswordTransformationMethod, the tap reveals the text by clearing the method;
            // otherwise it masks the text again with the shared instance.
            val isMasked = passwordField.transformationMethod is PasswordTransformationMethod
            passwordField.transformationMethod =
                if (isMasked) null else PasswordTransformationMethod.getInstance()
            passwordField.text?.let { passwordField.setSelection(it.length) }
            // !isMasked is the new masked state, so the confirmation field is shown after masking
            // and hidden after revealing.
            passwordView.toggleViewVisibility(binding.confirmPasswordContainer, !isMasked)
        }
    }

    // Clears the password error and refreshes the requirement icons while typing
    private class PasswordTextWatcher(
        private val binding: ViewPasswordBinding,
        private val passwordView: PasswordView
    ) : TextWatcher {

        override fun afterTextChanged(editable: Editable?) {
            // Clearing the error first means a message from validate() disappears as soon as the
            // user edits the password. The icons are then recomputed from the whole current text,
            // not from the changed part.
            passwordView.resetPasswordField()
            passwordView.updatePasswordIcons(binding.password.text.toString())
        }

        override fun beforeTextChanged(
            text: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
            /* NOOP */
        }

        override fun onTextChanged(
            text: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
            /* NOOP */
        }
    }
}
