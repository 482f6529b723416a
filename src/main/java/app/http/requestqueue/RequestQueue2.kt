package app.http.requestqueue

import auth.token.param.RequestQueue2 as RequestQueue
import okhttp3.Dispatcher

open class RequestQueue2(val dispatcher: Dispatcher = Dispatcher()) : RequestQueue {
    /**
     * Captured once at construction. Resume restores this value, discarding any later change to
     * the limit.
     */
    private val maxRequests: Int = dispatcher.maxRequests

    override fun resume() {
        // Restore the concurrent request limit the dispatcher started with
        dispatcher.maxRequests = maxRequests
    }

    override fun cancel() {
        // Cancels both queued and running calls.
        dispatcher.cancelAll()
    }

    override fun pause() {
        // Limit concurrent calls to a single request at a time
        dispatcher.maxRequests = 1
    }
}
