package com.weldaza.fma.n.b.a.g.passes.headers

import app.api.config.BaseOAuthConfig
import com.galrelor.connect.utils.Endpoint as SecuredEndpoint

/**
 * Creates a config that only uses the "Api-Key" header.
 *
 * @property endpoint A SecuredEndpoint that contains api keys and urls.
 *
 * @constructor Creates a ApiKeyHeaderRequest.
 */
class ApiKeyHeaderRequest(private val endpoint: SecuredEndpoint) : BaseOAuthConfig() {

  /** Always empty for this config. */
  override fun getClientSecret(): String? = ""

  /** Always empty for this config. */
  override fun getClientId(): String? = ""

  /**
   * Retrieves additional headers that should be sent to the data service client.
   *
   * @return Returns the headers that should be sent to the data service client.
   */
  override fun getClientHeaders(): Map<String, String> {
    // A new map is built on each call, so the key reflects the endpoint's current value.
    return mutableMapOf("Api-Key" to endpoint.v3ApiKey)
  }
}
