package com.weldaza.fma.di

import android.app.Application
import com.weldaza.fma.visits.data.remote.EnvironmentManager
import com.weldaza.fma.n.b.a.g.passes.UserPassService
import com.weldaza.fma.n.b.a.g.passes.headers.ApiKeyHeaderRequest
import com.galrelor.android.util.api.service.oauth.OAuthDataService
import com.galrelor.data.services.network.TokenRequestManager

// The providers of the Passes page (moved out of Providers.kt, which is not in the build yet).

fun provideOAuthDelegateService(
  environmentManager: EnvironmentManager,
  context: Application,
  mbDataService: TokenRequestManager
): UserPassService {
  val authHeaderRequest = ApiKeyHeaderRequest(environmentManager.getEndpoint())
  val oAuthDataService = OAuthDataService.getInstance(authHeaderRequest, mbDataService.requestQueue, context)
  // The token manager's request queue carries the OAuth requests. The same manager is set as the
  // delegate before the service goes to UserPassService.
  oAuthDataService.setDelegate(mbDataService)

  return UserPassService(environmentManager, oAuthDataService)
}
