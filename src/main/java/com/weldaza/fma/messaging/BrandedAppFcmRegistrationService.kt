/*
 * Takes an FCM device token, either fetched fresh from Firebase or handed in through an intent
 * extra, and sends it to the server with the current gym id and, when logged in, the user id.
 * onHandleIntent picks the token source and calls sendTokenToServer, which reads its injected
 * dependencies on an IO coroutine and adds a ValidateClientRequest to its queue. The two listener
 * objects only log the result; a success also records an analytics event.
 */
package com.weldaza.fma.messaging

import android.app.IntentService
import android.content.Intent
import com.android.volley.Response
import com.android.volley.VolleyError
import com.weldaza.fma.api.DispatcherProvider
import com.weldaza.fma.core.feature.storage.api.GymIdStorage
import com.weldaza.fma.feature.profile.interactor.GetUserId
import com.weldaza.fma.feature.profile.interactor.UserLoginStatus
import com.weldaza.fma.api.request.ValidateClientRequest
import com.weldaza.fma.support.AnalyticsTracker
import com.google.firebase.iid.FirebaseInstanceId
import timber.log.Timber
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class BrandedAppFcmRegistrationService : IntentService("BrandedAppFcmRegistrationService") {

    /**
     * Koin resolves this storage by the named qualifier, lazily, on first access.
     */
    private val gymIdStorage by org.koin.java.KoinJavaComponent.inject(GymIdStorage::class.java, org.koin.core.qualifier.named("bma.gym_id.storage"))
    private val profileSettings by org.koin.java.KoinJavaComponent.inject(GetUserId::class.java)
    private val memberSession by org.koin.java.KoinJavaComponent.inject(UserLoginStatus::class.java)
    private val dispatchers by org.koin.java.KoinJavaComponent.inject(DispatcherProvider::class.java)

    private fun sendTokenToServer(deviceToken: String) {
        Timber.d("Device registered, registration id=%1\$s", deviceToken)

        // Reading the delegated property here resolves the lazy injection on the calling thread,
        // before the coroutine starts.
        val gymIdStorage = gymIdStorage
        // The launch does not block, so onHandleIntent returns before the request is built or
        // queued.
        CoroutineScope(dispatchers.io()).launch {
            // userId stays empty when the member is not authenticated or when either lookup
            // throws, and the request is still sent with that empty id.
            var userId = ""
            try {
                if (memberSession.isAuthenticated()) {
                    userId = profileSettings().toString()
                }
            } catch (ignored: Exception) {
            }

            val gymId = gymIdStorage.getLong()
            // Only a positive gym id is sent; zero or a negative value only logs a debug line.
            if (gymId > 0) {
                // Instantiate a Request and add it to the queue
                val validationRequestParams =
                    ValidateClientRequest(
                        gymId.toString(),
                        userId,
                        deviceToken,
                        RegistrationSuccessListener,
                        RegistrationErrorListener
                    )
                validationRequestParams.addToQueue()
            } else {
                Timber.d("Registration incomplete: Missing GymID")
            }
        }
    }

    /**
     * A null intent does nothing; when both extras are present, EXTRA_SEND_TOKEN wins and
     * EXTRA_TOKEN is ignored.
     */
    override fun onHandleIntent(intent: Intent?) {
        if (intent != null) {
            if (intent.hasExtra(EXTRA_SEND_TOKEN)) {
                val instanceId = FirebaseInstanceId.getInstance()
                val instanceIdResult = instanceId.instanceId
                // The token arrives asynchronously in this listener; with no failure listener
                // attached, a failed fetch sends nothing.
                instanceIdResult.addOnSuccessListener { authResult ->
                    val authToken: String = authResult.token
                    Timber.d("Device Token Id %1\$s", authToken)
                    sendTokenToServer(authToken)
                }
            } else if (intent.hasExtra(EXTRA_TOKEN)) {
                // Missing extras or a missing string both yield an empty token, which is still
                // passed on.
                val token = intent.extras?.getString(EXTRA_TOKEN, "") ?: ""
                sendTokenToServer(token)
            }
        }
    }

    /**
     * One shared listener serves every request; it tracks the event whatever the returned Boolean
     * is, including null.
     */
    private object RegistrationSuccessListener : Response.Listener<Boolean> {
        override fun onResponse(registrationOkay: Boolean?) {
            Timber.d("Server registration complete: %1\$s", registrationOkay)
            AnalyticsTracker.getInstance().trackEvent("UserRegisteredOnGCM")
        }
    }

    private object RegistrationErrorListener : Response.ErrorListener {
        override fun onErrorResponse(error: VolleyError) {
            Timber.d("Server registration fail: %1\$s", error.message)
        }
    }

    companion object {
        /**
         * Only the presence of EXTRA_SEND_TOKEN is checked, never its value.
         */
        const val EXTRA_SEND_TOKEN = "BrandedAppFcmRegistrationService.EXTRA_SEND_TOKEN"
        const val EXTRA_TOKEN = "BrandedAppFcmRegistrationService.EXTRA_TOKEN"
    }
}
