/*
 * Checks a sign-in's username and password for presence.
 */
package com.weldaza.fma.feature.login.domain.interactor

import com.weldaza.fma.feature.login.domain.interactor.LoginModels.LoginValidationError
import com.weldaza.fma.feature.login.domain.interactor.request.LoginInputType
import com.weldaza.fma.feature.login.domain.interactor.request.LoginRequest

/**
 * Validates the fields of a sign-in that its [LoginRequest.subject] names: both must be filled in.
 */
class LoginSettings {
    /**
     * PASSWORD skips the username check and USERNAME skips the password check. A blank username
     * fails, but only an empty password does, so "  " passes as a password. E.g. (" ", "",
     * USERNAME) gives only ERROR_USERNAME_PRESENCE.
     */
    operator fun invoke(request: LoginRequest): List<LoginValidationError> = listOfNotNull(
        LoginValidationError.ERROR_USERNAME_PRESENCE.takeIf {
            request.subject != LoginInputType.PASSWORD && request.username.isBlank()
        },
        LoginValidationError.ERROR_PASSWORD_PRESENCE.takeIf {
            request.subject != LoginInputType.USERNAME && request.password.isEmpty()
        }
    )
}
