package com.galrelor.connect.utils

import androidx.preference.PreferenceManager
import app.api.config.ServerEnvironment
import com.weldaza.fma.Application

/**
 * The environment the app talks to, chosen by the setting [ENVIRONMENT_KEY] in the default
 * shared preferences (a [ServerEnvironment] name; production when unset).
 */
object ApiCallUtils {
    const val ENVIRONMENT_KEY = "server_environment"

    /**
     * A new Endpoint on each call, so a changed setting applies from the next call.
     */
    @JvmStatic
    fun getEndpoint(): Endpoint = Endpoint(getEnvironment())

    /**
     * Headers of the identity server's token requests: the app's client credentials.
     */
    @JvmStatic
    fun getBaseHeaders(): Map<String, String> =
        mapOf("Accept" to "application/json", "Authorization" to getEndpoint().baseHeader)

    @JvmStatic
    fun getEnvironment(): ServerEnvironment {
        // Needs the Application instance to exist, so this cannot run before the app starts.
        val preferences = PreferenceManager.getDefaultSharedPreferences(Application.requireInstance())
        val name = preferences.getString(ENVIRONMENT_KEY, null) ?: ServerEnvironment.PRODUCTION.name
        // valueOf throws IllegalArgumentException when the stored name matches no environment.
        return ServerEnvironment.valueOf(name)
    }
}
