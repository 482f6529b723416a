package com.galrelor.connect.utils

/**
 * The OpenID Connect providers a member can sign in or sign up with.
 */
enum class OpenIdProvider {
    /**
     * Declaration order fixes each constant's ordinal and the order values() returns them in.
     */
    APPLE,
    GOOGLE,
    FACEBOOK
}
