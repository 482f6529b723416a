package f.c.d.a.c.network

import com.galrelor.android.auth.okhttp.domain.model.AccessToken

/**
 * The refresh URL is the base URL plus getPathSegment added with addPathSegments, so a value like
 * "a/b" adds two segments.
 */
interface TokenRefreshService {

    /**
     * Gets the base url used to refresh the token.
     * @return the base url
     */
    fun getBaseUrl(): String

    /**
     * Get the path segment used to refresh the token excluding the base url.
     * @return the path segment used to refresh the token
     */
    fun getPathSegment(): String

    /**
     * Request a token.
     * @param refreshToken any refresh token needed to get a new token. This may be null.
     * @return the new token, or null if none was supplied
     */
    suspend fun requestToken(refreshToken: String?): AccessToken?
}
