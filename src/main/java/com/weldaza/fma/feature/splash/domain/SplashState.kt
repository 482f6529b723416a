/*
 * Models the splash screen states: most are singletons, while Ready carries an optional user and
 * location id and Error carries the failure.
 */
package com.weldaza.fma.feature.splash.domain

sealed class SplashState {
    object Idle : SplashState()
    object Loading : SplashState()
    object Done : SplashState()
    object Cancelled : SplashState()
    object Offline : SplashState()
    object Retry : SplashState()
    object Maintenance : SplashState()

    data class Ready(val userId: Long?, val primaryLocationId: Int?) : SplashState()

    data class Error(val cause: Throwable) : SplashState()
}
