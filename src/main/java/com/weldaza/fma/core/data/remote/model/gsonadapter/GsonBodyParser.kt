/*
 * Turns an Okio response body into an object of a given Kotlin class.
 */
package com.weldaza.fma.core.data.remote.model.gsonadapter

import kotlin.reflect.KClass
import okio.BufferedSource

/**
 * Parses a response body.
 */
interface GsonBodyParser {
    fun <T : Any> parse(source: BufferedSource, type: KClass<T>): T?
}
