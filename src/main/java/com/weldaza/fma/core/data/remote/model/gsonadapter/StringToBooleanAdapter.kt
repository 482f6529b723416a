/*
 * Reads booleans leniently and writes them back as the strings "1" or "0", so a value it writes
 * reads back the same.
 */
package com.weldaza.fma.core.data.remote.model.gsonadapter

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Reads a setting that the server sends as "1"/"0", "true"/"false" or a JSON boolean.
 */
class StringToBooleanAdapter : TypeAdapter<Boolean?>() {
    override fun write(out: JsonWriter, value: Boolean?) {
        if (value == null) out.nullValue() else out.value(if (value) "1" else "0")
    }

    /**
     * Any token other than null or a boolean is read as a string. After trimming, it is true only
     * for "1" or "true" in any case, so "yes" and "2" give false.
     */
    override fun read(reader: JsonReader): Boolean? = when (reader.peek()) {
        JsonToken.NULL -> {
            reader.nextNull()
            null
        }
        JsonToken.BOOLEAN -> reader.nextBoolean()
        else -> reader.nextString().trim().let { it == "1" || it.equals("true", ignoreCase = true) }
    }
}
