package com.weldaza.fma.n.b.a.g.passes

import com.android.volley.Response
import com.android.volley.VolleyError

/**
 * Adapts a simple function to Volley's ErrorListener interface.
 *
 * @param handler The function that will be called when an error occurs.
 */
internal class ErrorListenerAdapter(private val handler: (Throwable) -> Unit) : Response.ErrorListener {
  /**
   * VolleyError is itself a Throwable, so the handler receives the original error object without
   * wrapping.
   */
  override fun onErrorResponse(error: VolleyError) {
    handler(error)
  }
}
