/*
 * Lists the three navigation targets the splash screen can request.
 */
package com.weldaza.fma.feature.splash.domain

sealed class SplashAction {
    object NavigateHome : SplashAction()
    object NavigateLogin : SplashAction()
    object NavigateRetry : SplashAction()
}
