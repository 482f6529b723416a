package auth.token.param

internal interface RequestQueue2 {

    fun resume()

    fun cancel()

    fun pause()

}
