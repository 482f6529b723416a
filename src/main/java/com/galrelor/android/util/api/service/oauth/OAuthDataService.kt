package com.galrelor.android.util.api.service.oauth

import android.content.Context
import com.android.volley.RequestQueue
import com.galrelor.android.util.api.request.CancellableRequest
import com.galrelor.android.util.api.service.data.DataService
import com.galrelor.android.util.api.service.data.ServiceRequest
import com.galrelor.android.util.http.oauth.core.AuthConfig
import com.galrelor.data.services.network.TokenRequestManager

/**
 * The data service of one [AuthConfig]: puts the configuration's client headers on each request and has its
 * delegate authorize it with the signed-in user's token (the request queue sends it when there is no delegate).
 * One instance per configuration key.
 */
class OAuthDataService private constructor(
    private val authConfig: AuthConfig,
    private val requestQueue: RequestQueue,
    private val context: Context
) : DataService {

    private var delegate: TokenRequestManager? = null

    /** The manager that authorizes the requests with the user's access token. */
    fun setDelegate(delegate: TokenRequestManager) {
        this.delegate = delegate
    }

    override fun addRequest(request: CancellableRequest<*>) {
        // Client headers go on first, so the delegate adds its authorization on top of them.
        authConfig.clientHeaders?.forEach { (name, value) -> request.putHeader(name, value) }
        // A local copy, so the null check and the call both use the same delegate even if
        // setDelegate runs in between.
        val delegate = delegate
        if (delegate != null) {
            delegate.addAuthorizedRequest(request, context)
        } else {
            // Without a delegate, the request goes out with only the client headers and no user
            // token.
            requestQueue.add(request)
        }
    }

    override fun enqueue(request: ServiceRequest) = addRequest(request)

    companion object {
        private val instances = mutableMapOf<String, OAuthDataService>()

        @JvmStatic
        fun getInstance(authConfig: AuthConfig, requestQueue: RequestQueue, context: Context): OAuthDataService =
            synchronized(instances) {
                // Holds only the application context, so a cached instance keeps no Activity
                // alive. Later calls with the same key return the first instance and ignore their
                // queue and context.
                instances.getOrPut(authConfig.key) { OAuthDataService(authConfig, requestQueue, context.applicationContext) }
            }
    }
}
