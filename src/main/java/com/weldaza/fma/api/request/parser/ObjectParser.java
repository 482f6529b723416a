/*
 * Common contract for the parsers here: one JSON object in, one model out.
 */
package com.weldaza.fma.api.request.parser;

import org.json.JSONObject;

public interface ObjectParser<T> {
    T parse(JSONObject object);
}
