/*
 * Describes how a user profile is loaded: the starting state, the locale, and the options for the
 * client-information and gender-options requests. The companion helpers derive variants from the
 * defaults: one loads from the network, and the other allows account creation.
 */
package com.weldaza.fma.feature.profile.params

import com.weldaza.fma.feature.profile.params2.GetClientInformationParam
import com.weldaza.fma.feature.profile.interactor.GetFallbackGenderOptionParam
import com.weldaza.fma.feature.profile.presentation.ClientProfileState
import com.weldaza.fma.model.request.GetGenderOptionsParam
import java.util.Locale

/**
 * @property default the default [ClientProfileState] to use
 * @property locale the [Locale] to use
 * @property clientInfoParam the [GetClientInformationParam] to use
 * @property fallbackGenderOptionParam the [GetFallbackGenderOptionParam] to use
 */
data class GetUserProfileParam(
    val default: ClientProfileState = ClientProfileState(),
    val locale: Locale = Locale.getDefault(),
    val clientInfoParam: GetClientInformationParam = GetClientInformationParam(
        withCreditCardInfo = false
    ),
    val fallbackGenderOptionParam: GetFallbackGenderOptionParam = GetFallbackGenderOptionParam(),
    val genderOptionsParam: GetGenderOptionsParam =
        GetGenderOptionsParam(fallbackGenderOptionParam = fallbackGenderOptionParam)
) {
    /**
     * genderOptionsParam defaults to a request built from fallbackGenderOptionParam. Passing only
     * a custom fallback therefore reaches both fields, but copy() with a new fallback leaves the
     * old genderOptionsParam in place.
     */
    companion object {
        /**
         * Replaces clientInfoParam outright, with loadFromNetwork on and credit-card info off; its
         * other fields take their own defaults.
         */
        @JvmStatic
        fun withValidateMode(): GetUserProfileParam {
            return GetUserProfileParam(
                clientInfoParam = GetClientInformationParam(
                    withCreditCardInfo = false,
                    loadFromNetwork = true
                )
            )
        }

        /**
         * An extension, so it chains onto any instance, including withValidateMode's result. Only
         * createAccountIfNotExists changes; every other nested setting is kept.
         */
        fun GetUserProfileParam.andCreateUser(): GetUserProfileParam {
            return copy(
                clientInfoParam = clientInfoParam.copy(
                    createAccountIfNotExists = GetClientInformationParam.CreateAccountPolicy.IfAccountCreationEnabled
                )
            )
        }
    }
}
