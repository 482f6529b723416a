/*
 * Three cache options; only Remote carries data, a skipCache flag that defaults to false.
 */
package app.video.model

sealed class CacheMode {
    object Bypass : CacheMode()
    object Local : CacheMode()

    data class Remote(val skipCache: Boolean = false) : CacheMode()
}
