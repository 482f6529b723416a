/*
 * Outcome of a token refresh: Success holds an AccessToken, Failure holds an exception, and the
 * factory methods return either one typed as TokenResult.
 */
package auth.token.result

import com.galrelor.android.auth.okhttp.domain.model.AccessToken

internal sealed class TokenResult {

    class Success(val value: AccessToken) : TokenResult()

    class Failure(val error: Exception) : TokenResult()

    companion object Factory {
        fun failure(error: Exception): TokenResult = Failure(error)
        fun success(value: AccessToken): TokenResult = Success(value)
    }
}
