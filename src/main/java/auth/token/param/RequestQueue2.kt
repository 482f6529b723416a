/*
 * Contract for pausing, resuming and cancelling queued requests.
 */
package auth.token.param

interface RequestQueue2 {

    fun resume()

    fun cancel()

    fun pause()

}
