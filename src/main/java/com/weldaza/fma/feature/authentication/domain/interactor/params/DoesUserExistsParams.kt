package com.weldaza.fma.feature.authentication.domain.interactor.params

/**
 * The e-mail address to look up.
 */
data class DoesUserExistsParams(val email: String)
