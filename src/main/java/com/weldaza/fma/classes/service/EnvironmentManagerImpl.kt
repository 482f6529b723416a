/*
 * Implements EnvironmentManager by asking ApiCallUtils for the endpoint on every call, with
 * nothing cached here.
 */
package com.weldaza.fma.classes.service

import com.weldaza.fma.visits.data.remote.EnvironmentManager
import com.galrelor.connect.utils.ApiCallUtils
import com.galrelor.connect.utils.Endpoint

class EnvironmentManagerImpl : EnvironmentManager {
    override fun getEndpoint(): Endpoint = ApiCallUtils.getEndpoint()
}
