package com.weldaza.fma.feature.login.domain.interactor

import okhttp3.HttpUrl

/** The app's client credentials header, sent to the identity server at [identityUrl]. */
class LoginHeaders(val baseHeader: String, val identityUrl: HttpUrl)
