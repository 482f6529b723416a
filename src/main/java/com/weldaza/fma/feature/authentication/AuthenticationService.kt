package com.weldaza.fma.feature.authentication

import android.net.Uri
import com.weldaza.fma.data.repository.UserRepository

/**
 * The address of the current environment's forgot-password page.
 */
class AuthenticationService(private val userRepository: UserRepository) {
    /**
     * Reads the repository's uri on every call rather than keeping one.
     */
    operator fun invoke(): Uri = userRepository.uri
}
