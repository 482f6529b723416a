/*
 * Tells, case-insensitively, whether a request URL begins with the token service URL.
 */
package app.auth.interceptor

import okhttp3.Request

class TokenUrlMatcher(private val tokenServiceUrl: String) {

    fun matches(request: Request): Boolean {
        return request.url.toString().startsWith(tokenServiceUrl, ignoreCase = true)
    }
}
