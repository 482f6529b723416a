package com.weldaza.fma.feature.login.domain.interactor.exception

import net.openid.appauth.AuthorizationException

/**
 * The OpenID provider's authorization or the code exchange failed; [cause] says why.
 */
class ThirdPartyLogInException(cause: AuthorizationException) : Exception(cause)
