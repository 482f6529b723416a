/*
 * Contract for refreshing a possibly null expired token and reporting the outcome as a
 * TokenResult.
 */
package auth.token.param

import com.galrelor.android.auth.okhttp.domain.model.AccessToken

import auth.token.result.TokenResult

internal interface RefreshTokenStrategy {

    fun getTokenType(): String

    fun refresh(expiredAccessToken: AccessToken?): TokenResult

}
