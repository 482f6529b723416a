/*
 * Reads and writes the current AccessToken; both directions allow null.
 */
package auth.token.param

import com.galrelor.android.auth.okhttp.domain.model.AccessToken

interface TokenStorage {

    fun getToken(): AccessToken?

    fun setToken(accessToken: AccessToken?)

}
