package com.weldaza.fma.n.b.a.g.passes

import com.android.volley.Response

/**
 * Adapts a simple function to Volley's Listener interface.
 *
 * @param T The type of response to the request.
 * @param handler The function that will be called when the request returns successfully.
 */
internal class ResponseListenerAdapter<T>(private val handler: (T) -> Unit) : Response.Listener<T> {
  /**
   * Forwards the parsed response unchanged; the handler runs wherever Volley delivers results.
   */
  override fun onResponse(response: T) {
    handler(response)
  }
}
