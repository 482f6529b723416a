package com.weldaza.fma.feature.authentication.domain

/**
 * Whether an e-mail address already belongs to an account.
 */
enum class AccountStatus {
    /**
     * The address belongs to no account yet.
     */
    NewUser,
    ExistingUser
}
