/*
 * Converts in both directions between a token of type T and AccessToken.
 */
package auth.token.param

import com.galrelor.android.auth.okhttp.domain.model.AccessToken

interface TokenConverter<T> {

    fun toAccessToken(token: T): AccessToken

    fun fromAccessToken(accessToken: AccessToken): T

}
