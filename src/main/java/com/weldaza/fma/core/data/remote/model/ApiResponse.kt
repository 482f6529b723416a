/*
 * Turns a JSON envelope into one of the ApiResponse cases. Gson finds EnvelopeAdapterFactory
 * through the class annotation. The factory takes the payload type from the requested type's first
 * type argument, and the adapter it returns reads the whole object and picks the case by the key
 * it holds. The companion builders let callers make the Null, Error and Unexpected cases without
 * reading any JSON.
 */
package com.weldaza.fma.core.data.remote.model

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.annotations.JsonAdapter
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.weldaza.fma.model.BaseMindBodyResponse
import java.lang.reflect.ParameterizedType

/**
 * The envelope of the branded-app APIs: `{"data": ...}` on success, `{"errors": {...}}` when the
 * request was refused, `{"upstream": {...}}` when a service behind the API failed.
 */
@JsonAdapter(ApiResponse.EnvelopeAdapterFactory::class)
sealed class ApiResponse<out T> {
    data class Success<out T>(val data: T) : ApiResponse<T>()

    data class Error(val errors: ErrorResponse?) : ApiResponse<Nothing>()

    data class Upstream(val errors: BaseMindBodyResponse) : ApiResponse<Nothing>()

    data class Unexpected(val body: String?) : ApiResponse<Nothing>()

    object Null : ApiResponse<Nothing>()

    companion object {
        fun <T> empty(): ApiResponse<T> = Null

        fun <T> error(errors: ErrorResponse?): ApiResponse<T> = Error(errors)

        /**
         * Only the throwable's message is kept, so Unexpected holds null when the throwable has
         * none.
         */
        fun <T> exception(error: Throwable): ApiResponse<T> = Unexpected(error.message)
    }

    class EnvelopeAdapterFactory : TypeAdapterFactory {
        override fun <A : Any?> create(gson: Gson, type: TypeToken<A>): TypeAdapter<A> {
            // A raw ApiResponse with no type argument reads its data as Any, so Gson builds maps,
            // lists and primitives for it.
            val dataType = (type.type as? ParameterizedType)?.actualTypeArguments?.first() ?: Any::class.java
            val dataAdapter = gson.getAdapter(TypeToken.get(dataType))
            @Suppress("UNCHECKED_CAST")
            return object : TypeAdapter<ApiResponse<Any?>>() {
                override fun write(out: JsonWriter, value: ApiResponse<Any?>?) {
                    throw UnsupportedOperationException("ApiResponse is only read")
                }

                override fun read(reader: JsonReader): ApiResponse<Any?> {
                    // When Gson yields no object at all, the result is Null rather than a failure.
                    val envelope = gson.fromJson<JsonObject>(reader, JsonObject::class.java) ?: return Null
                    // Keys are checked in the order data, errors, upstream, so an envelope that
                    // holds both data and errors reads as Success.
                    return when {
                        envelope.has("data") -> Success(dataAdapter.fromJsonTree(envelope.get("data")))
                        envelope.has("errors") -> Error(gson.fromJson(envelope.get("errors"), ErrorResponse::class.java))
                        envelope.has("upstream") ->
                            Upstream(gson.fromJson(envelope.get("upstream"), BaseMindBodyResponse::class.java))
                        else -> Unexpected(envelope.toString())
                    }
                }
            } as TypeAdapter<A>
        }
    }
}
