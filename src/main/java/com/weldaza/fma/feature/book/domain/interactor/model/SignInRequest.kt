package com.weldaza.fma.feature.book.domain.interactor.model

/** Checks the signed-in user in to the visit [visitId] at the site [siteId]. */
data class SignInRequest(val siteId: String, val visitId: Long)
