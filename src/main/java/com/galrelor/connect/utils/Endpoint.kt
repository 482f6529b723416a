package com.galrelor.connect.utils

import android.util.Base64
import app.api.config.ServerEnvironment
import app.config.AppConfig

/**
 * The addresses of one server environment. Every address ends with a slash.
 */
class Endpoint(environment: ServerEnvironment) {
    /** Identity server: tokens and the forgot-password page. */
    val auth: String = environment.authUrl

    /** Connect REST API. */
    val connect: String = environment.connectUrl

    /** Payments API. */
    val payment: String = environment.paymentUrl

    /** Connect server of the v3 REST API. */
    val connectServer: String = environment.connectServerUrl

    /** The app's key of the v3 REST API, sent as its `Api-Key` header. */
    val v3ApiKey: String = AppConfig.getApiKey()

    /** Branded-app configuration API (WAP). */
    val wap: String = connect + "wap/"

    /** Engage API: gym information, promotions, messages, push registration, Perkville. */
    val engage: String = connect + "engage/"

    /** SOAP API 0.5, to which each request appends its action. */
    val soap: String = connect + "0_5/"

    /** Branded-app API gateway. */
    val gateway: String = connect + "gateway/"

    /** User gateway: accounts and verification e-mails. */
    val userGateway: String = connect + "usergateway/"

    /** Video catalog API. */
    val videoCatalog: String = connect + "videos/"

    /** Video content management API. */
    val contentManagement: String = connect + "content/"

    /** The app's client credentials, as a Basic authorization header. */
    val baseHeader: String = "Basic " + Base64.encodeToString(
        (AppConfig.getAppId() + ":" + AppConfig.getApiKey()).toByteArray(), Base64.NO_WRAP
    )

    /** Scope the app asks the identity server for. */
    val authScope: String = "urn:mboframeworkapi offline_access openid"
}
