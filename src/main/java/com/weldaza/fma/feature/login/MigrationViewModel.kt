package com.weldaza.fma.feature.login

import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.weldaza.fma.api.Resource2
import com.weldaza.fma.feature.authentication.domain.ValidationError
import com.weldaza.fma.feature.login.data.remote.model.SignUpRequest
import com.weldaza.fma.feature.login.domain.interactor.SignUp

/**
 * View model for the MigrationStepTwoFragment: the legacy account's new e-mail and password, and its sign-up.
 */
class MigrationViewModel(private val signUp: SignUp) : ViewModel() {

    /**
     * Emits a single value: Success once the sign-up returns, or Failure holding whatever
     * exception it threw.
     */
    fun signUp(request: SignUpRequest): LiveData<Resource2<Unit>> = liveData {
        emit(try {
            Resource2.Success(signUp.invoke(request))
        } catch (e: Exception) {
            Resource2.Failure(e)
        })
    }

    /** The e-mail's errors; the password view validates the password. */
    fun validate(emailText: String, currentPass: String): List<ValidationError> = listOfNotNull(
        when {
            // A blank address reports only EmailMissing, since the pattern is checked just for
            // non-blank text; at most one error returns.
            emailText.isBlank() -> ValidationError.EmailMissing
            !Patterns.EMAIL_ADDRESS.matcher(emailText).matches() -> ValidationError.EmailInvalid
            else -> null
        }
    )
}
