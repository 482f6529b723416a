package auth.token.manager

import com.galrelor.android.auth.okhttp.domain.model.AccessToken

import auth.token.param.OAuthTokenParam
import auth.token.param.RefreshTokenStrategy
import auth.token.param.RequestQueue2
import auth.token.param.TokenStorage
import auth.token.result.ErrorResult
import auth.token.result.HttpError
import auth.token.result.TokenResult

import java.util.concurrent.TimeUnit

internal open class TokenManager internal constructor(
    private val tokenParam: OAuthTokenParam,
    private val requestQueue: RequestQueue2,
) : TokenStorage by tokenParam, RefreshTokenStrategy by tokenParam, RequestQueue2 by requestQueue {

    internal val refreshBuffer: Long = tokenParam.refreshBuffer
    internal val refreshBufferUnits: TimeUnit = tokenParam.refreshBufferUnits

    // Notifies the listener whenever the token is dropped
    override fun setToken(accessToken: AccessToken?) {
        tokenParam.setToken(accessToken)
        if (accessToken == null) {
            tokenParam.onTokenDroppedListener()
        }
    }

    // All requests are paused. All subsequent requests go into the "request queue" and don't execute
    @Throws(HttpError::class)
    fun refreshToken(expiredToken: AccessToken?): AccessToken {
        pause()

        val tokenResult = refresh(expiredToken)

        return when (tokenResult) {
            is TokenResult.Success -> {
                // The value is non-null here, so the dropped listener is not fired.
                setToken(tokenResult.value)
                resume() // should be the last call after I set and remove the current token
                tokenResult.value
            }
            is TokenResult.Failure -> {
                val error = tokenResult.error

                // A client error, or a failed refresh with no expired token, drops the stored
                // token and fires the dropped listener; other failures keep it.
                if(tokenParam.tokenErrorHandler(error) is ErrorResult.ClientError || expiredToken == null){
                    setToken(null)
                }

                // Every failure cancels and then resumes the queue before rethrowing the refresh
                // error.
                cancel()
                resume()
                throw error
            }
        }
    }

}
