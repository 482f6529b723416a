/*
 * Implements GsonBodyParser by handing the body's byte stream to the injected Gson as a reader.
 */
package com.weldaza.fma.core.data.remote.model.gsonadapter

import com.google.gson.Gson
import kotlin.reflect.KClass
import okio.BufferedSource

/**
 * Parses a response body with [gson].
 */
class GsonAdapter(private val gson: Gson) : GsonBodyParser {
    /**
     * The reader decodes UTF-8, Kotlin's default charset.
     */
    override fun <T : Any> parse(source: BufferedSource, type: KClass<T>): T? =
        gson.fromJson(source.inputStream().reader(), type.java)
}
