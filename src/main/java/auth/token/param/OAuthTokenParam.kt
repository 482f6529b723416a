/*
 * Bundles token storage and a refresh strategy, exposed through delegation, with a drop listener,
 * a refresh buffer and its time unit, and an error mapper that defaults to defaultErrorHandler.
 */
package auth.token.param

import auth.token.result.ErrorResult

import java.util.concurrent.TimeUnit

internal data class OAuthTokenParam(
    private val storageDelegate: TokenStorage,
    private val refreshTokenStrategy: RefreshTokenStrategy,
    internal val onTokenDroppedListener: () -> Unit,
    internal val refreshBuffer: Long,
    internal val refreshBufferUnits: TimeUnit,
    internal val tokenErrorHandler: (Exception) -> ErrorResult = defaultErrorHandler,
) : TokenStorage by storageDelegate, RefreshTokenStrategy by refreshTokenStrategy
