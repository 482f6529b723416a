/*
 * Holds the input types of the third-party sign-in use cases.
 */
package com.weldaza.fma.feature.login.domain.interactor

import androidx.activity.result.ActivityResultRegistry
import com.galrelor.connect.utils.OpenIdProvider

/**
 * The parameters of the sign-in use cases.
 */
object ThirdPartyLogInModels {
    data class RequestVerificationEmailParams(val email: String)

    /**
     * The registry receives the browser's result callback, so it must belong to a live activity.
     */
    data class LaunchThirdPartyAuthParam(
        val openIdProvider: OpenIdProvider,
        val activityResultRegistry: ActivityResultRegistry
    )
}
