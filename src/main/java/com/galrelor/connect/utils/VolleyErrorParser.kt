/*
 * Turns the response body of a failed Volley request into a ConnectError by decoding it as UTF-8
 * and reading it as JSON with Gson.
 */
package com.galrelor.connect.utils

import com.android.volley.VolleyError
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.nio.charset.StandardCharsets

/** Reads the Connect error body (`{"ErrorCode": .., "Message": ..}`) of a failed Volley call. */
class VolleyErrorParser(private val gson: Gson) {

    data class ConnectError(
        @SerializedName("ErrorCode") val code: Int?,
        @SerializedName("Message") val message: String?
    )

    /**
     * Gives null when there is no response or no body, or when Gson throws on the text.
     */
    fun parseError(error: VolleyError): ConnectError? = error.networkResponse?.data
        ?.let { runCatching { gson.fromJson(String(it, StandardCharsets.UTF_8), ConnectError::class.java) }.getOrNull() }
}
