/*
 * Subclasses pass their enum class to the constructor, and deserialize reads its constants on each
 * call. It tries a number as an index first, then a case-insensitive name. JSON null, objects,
 * arrays and unmatched values come back as null rather than raising a parse error.
 */
package com.galrelor.android.api.sales.model.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

/**
 * Reads an enum sent either by name (in any case) or by ordinal; an unknown value reads as null.
 */
abstract class EnumNameDeserializer<E extends Enum<E>> implements JsonDeserializer<E> {

    private final Class<E> type;

    EnumNameDeserializer(Class<E> type) {
        this.type = type;
    }

    @Override
    public E deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json == null || !json.isJsonPrimitive()) {
            return null;
        }
        JsonPrimitive primitive = json.getAsJsonPrimitive();
        E[] values = type.getEnumConstants();
        if (primitive.isNumber()) {
            int ordinal = primitive.getAsInt();
            // Numbers index the constants in declaration order. For CServiceCategoryType, 0 gives
            // Class, 1 gives Enrollment, and 2 or -1 give null.
            return ordinal >= 0 && ordinal < values.length ? values[ordinal] : null;
        }
        String name = primitive.getAsString();
        // Names match case-insensitively, so "class", "CLASS" and "Class" all give Class. The
        // first constant that matches wins.
        for (E value : values) {
            if (value.name().equalsIgnoreCase(name)) {
                return value;
            }
        }
        return null;
    }
}
