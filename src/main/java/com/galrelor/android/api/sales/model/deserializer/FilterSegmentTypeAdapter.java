/*
 * Turns each filter segment into a JSON string of its toFilterString() text. A Gson that registers
 * this adapter then writes segments as plain filter strings, not as objects of their fields.
 */
package com.galrelor.android.api.sales.model.deserializer;

import com.galrelor.android.api.sales.model.pos.ODataFilters;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Writes a filter segment as its OData filter text.
 */
public class FilterSegmentTypeAdapter implements JsonSerializer<ODataFilters.FilterSegment> {
    @Override
    public JsonElement serialize(ODataFilters.FilterSegment src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.toFilterString());
    }
}
