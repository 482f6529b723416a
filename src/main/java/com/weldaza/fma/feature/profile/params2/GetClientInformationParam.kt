/*
 * Options for loading client information; network loading and account creation are off by default.
 */
package com.weldaza.fma.feature.profile.params2

data class GetClientInformationParam(
    val withCreditCardInfo: Boolean,
    val loadFromNetwork: Boolean = false,
    val createAccountIfNotExists: CreateAccountPolicy = CreateAccountPolicy.Never
) {
    enum class CreateAccountPolicy {
        Never,
        IfNotDefferAddUser,
        IfAccountCreationEnabled
    }
}
