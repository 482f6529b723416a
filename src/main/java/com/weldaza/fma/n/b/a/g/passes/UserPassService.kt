package com.weldaza.fma.n.b.a.g.passes

import android.net.Uri
import com.android.volley.Request
import com.weldaza.fma.core.data.remote.model.PassesResponse
import com.weldaza.fma.visits.data.remote.EnvironmentManager
import com.galrelor.android.util.api.request.ApiRequest
import com.galrelor.android.util.api.service.data.DataService
import com.galrelor.android.util.api.service.data.ServiceRequest

/**
 * This service provides access to a user's passes.
 *
 * @property environmentManager Provides the server and API key used for the requests.
 * @property dataService The service the requests are sent through.
 *
 */
class UserPassService(private val environmentManager: EnvironmentManager, private val dataService: DataService) {

  /**
   * The endpoint is read on every call, so a changed environment applies to the next request's
   * key.
   */
  private fun buildHeaders(): Map<String, String> = mapOf(
      "Api-Key" to environmentManager.getEndpoint().v3ApiKey,
      "Content-Type" to "application/json"
  )

  /**
   * Builds a GET for the user's passes, registers it with the data service and returns it. A null
   * errorListener leaves the request without an error listener.
   */
  fun getPasses(
      userId: Long,
      params: Map<String, Any>,
      listener: (PassesResponse) -> Unit,
      errorListener: ((Throwable) -> Unit)?
  ): ApiRequest<PassesResponse> {

    // appendPath encodes each segment, giving a path like "/rest/v3/Users/42/Passes".
    val url = Uri
        .parse(environmentManager.getEndpoint().connectServer)
        .buildUpon()
        .appendPath("rest")
        .appendPath("v3")
        .appendPath("Users")
        .appendPath(userId.toString())
        .appendPath("Passes")

    // Array values are sent as repeated query parameters.
    for ((name, value) in params) {
      // Only IntArray is expanded, capped at its first 80 values: {"ids": [1, 2]} gives
      // "ids=1&ids=2". Lists and other types are sent as one value from toString().
      when (value) {
        is IntArray -> value.take(80).forEach { url.appendQueryParameter(name, it.toString()) }
        else -> url.appendQueryParameter(name, value.toString())
      }
    }

    val request = ApiRequest(
        Request.Method.GET,
        url.toString(),
        PassesResponse::class.java,
        buildHeaders(),
        ResponseListenerAdapter(listener),
        if (errorListener != null) ErrorListenerAdapter(errorListener) else null
    )

    // The request is handed to the data service before it is returned, so the caller gets a
    // request that is already registered.
    dataService.addRequest(request)
    return request
  }

  /**
   * Enqueues a request on the data service.
   *
   * @param request The request to enqueue
   */
  fun enqueue(request: ServiceRequest) {
    dataService.enqueue(request)
  }
}
