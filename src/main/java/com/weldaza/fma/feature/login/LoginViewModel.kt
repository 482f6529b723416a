/*
 * Drives the login screen by validating single fields synchronously, running the submitted login
 * as a flow of Resource values, and publishing each outcome through loginResult. A breadcrumb is
 * logged when a login starts and again for each outcome. Login emissions are collected in
 * viewModelScope while the upstream work runs on the IO dispatcher, and a successful authorization
 * stores legacy info before the result is posted. Global settings and the forgot-password Uri are
 * obtained once at construction, and each verification-email request gets its own LiveData.
 */
package com.weldaza.fma.feature.login

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.logging.breadcrumb.BreadcrumbActions
import app.logging.breadcrumb.BreadcrumbStatuses
import app.logging.breadcrumb.StatusName
import com.weldaza.fma.api.DispatcherProvider
import com.weldaza.fma.api.Resource2 as Resource
import com.weldaza.fma.api.SingleLiveEvent
import com.weldaza.fma.core.api.asResource as asResourceFlow
import com.weldaza.fma.analytics.logEvent
import com.weldaza.fma.analytics.EventNames
import com.weldaza.fma.analytics.FlowNames
import com.weldaza.fma.analytics.ScreenNames
import com.weldaza.fma.core.visit.GlobalSettings
import com.weldaza.fma.feature.authentication.AuthenticationService
import com.weldaza.fma.feature.location.interactor.GetLocations
import com.weldaza.fma.feature.login.domain.interactor.LoginModels
import com.weldaza.fma.feature.login.domain.interactor.LoginModels.LoginStatus
import com.weldaza.fma.feature.login.domain.interactor.LoginModels.LoginValidationError
import com.weldaza.fma.feature.login.domain.interactor.LoginSettings
import com.weldaza.fma.feature.login.domain.interactor.RequestVerificationEmailSent
import com.weldaza.fma.feature.login.domain.interactor.ThirdPartyLogInModels
import com.weldaza.fma.feature.login.domain.interactor.StoreLegacyInfo
import com.weldaza.fma.feature.login.domain.interactor.ValidateSubmitLogin
import com.weldaza.fma.feature.login.domain.interactor.request.LoginInputType
import com.weldaza.fma.feature.login.domain.interactor.request.LoginRequest
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * View model for the LoginFragment.
 */
class LoginViewModel(
  private val validateCredentials: LoginSettings,
  private val validateSubmitLogin: ValidateSubmitLogin,
  private val requestVerificationEmailSent: RequestVerificationEmailSent,
  private val storeLegacyInfo: StoreLegacyInfo,
  getWapGlobalSettings: GetLocations,
  private val dispatcherProvider: DispatcherProvider,
  getForgotPasswordUri: AuthenticationService
) : ViewModel() {

  /**
   * Written only by handleLogin; the screen sees it read-only through loginResult.
   */
  private val mutableLoginResult = SingleLiveEvent<Resource<LoginModels.LoginStatus>>()
  val loginResult: LiveData<Resource<LoginModels.LoginStatus>> = mutableLoginResult

  /**
   * Evaluated once, when the view model is built, by invoking the service, so it stays the same
   * for the view model's lifetime.
   */
  val forgotPasswordUri: Uri = getForgotPasswordUri()

  /**
   * asLiveData collects the flow only while the LiveData has an active observer, within
   * viewModelScope's context, so collection ends when the view model is cleared.
   */
  val wapGlobalSettings: LiveData<Resource<GlobalSettings>> =
      getWapGlobalSettings().asResourceFlow().asLiveData(viewModelScope.coroutineContext)

  /**
   * Every login breadcrumb shares the same event, screen, flow and action. Only the status
   * differs: started, then completed or failed.
   */
  private fun logStatus(status: StatusName) {
    logEvent(
        name = EventNames.login,
        source = ScreenNames.login,
        feature = FlowNames.login,
        action = BreadcrumbActions.login,
        status = status
    )
  }

  private fun validateInput(
    username: String,
    password: String,
    subject: LoginInputType
  ): List<LoginValidationError> {
    // The other field is passed empty so the validator judges only the field named by subject.
    val request = LoginRequest(username, password, subject)
    return validateCredentials(request)
  }

  private suspend fun handleLogin(result: Resource<LoginStatus>) {
    // Only a Success carrying AUTHORIZATION_SUCCESS counts as completed. Any other emission,
    // including other statuses, is logged as failed but is still posted below.
    if (result is Resource.Success && result.data == LoginStatus.AUTHORIZATION_SUCCESS) {
      logStatus(BreadcrumbStatuses.completed)
      // registers legacy info
      storeLegacyInfo()
    } else {
      logStatus(BreadcrumbStatuses.failed)
    }
    // Posted after storeLegacyInfo returns, so an observer reacting to success runs after legacy
    // info has been stored.
    mutableLoginResult.postValue(result)
  }

  fun login(username: String, password: String) {
    // Logged before the coroutine starts, so the started breadcrumb is written even if the request
    // never emits.
    logStatus(BreadcrumbStatuses.started)
    viewModelScope.launch {
      validateSubmitLogin(LoginRequest(username, password))
          .asResourceFlow()
          .flowOn(dispatcherProvider.io())
          .collect { handleLogin(it) }
    }
  }

  fun sendVerificationEmail(email: String): LiveData<Resource<Unit>> =
      MutableLiveData<Resource<Unit>>().apply {
        viewModelScope.launch {
          postValue(try {
            requestVerificationEmailSent(ThirdPartyLogInModels.RequestVerificationEmailParams(email))
            Resource.Success(Unit)
          } catch (e: Exception) {
            Resource.Failure(e)
          })
        }
      }

  /**
   * Example: validatePassword("abc") validates LoginRequest("", "abc", PASSWORD).
   */
  fun validatePassword(password: String): List<LoginValidationError> =
      validateInput("", password, LoginInputType.PASSWORD)

  fun validateUsername(username: String): List<LoginValidationError> =
      validateInput(username, "", LoginInputType.USERNAME)
}
