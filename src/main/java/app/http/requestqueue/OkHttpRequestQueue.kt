/*
 * Shares the queue's dispatcher with the client, so queue limits govern its calls.
 */
package app.http.requestqueue

import okhttp3.OkHttpClient

fun OkHttpClient.Builder.withRequestQueue(requestQueue: RequestQueue2): OkHttpClient.Builder {
    return this.dispatcher(requestQueue.dispatcher)
}
