/*
 * Copies the remote OAuth token's five fields, in order, into the domain AccessToken.
 */
package app.auth.mapping

import com.galrelor.android.auth.okhttp.data.remote.result.OAuthAccessToken
import com.galrelor.android.auth.okhttp.domain.model.AccessToken

fun OAuthAccessToken.toDomain(): AccessToken {
    return AccessToken(
        access_token, expires_in, refresh_token, scope, token_type
    )
}
