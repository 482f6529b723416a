package com.weldaza.fma.support;

import com.weldaza.fma.api.request.parser.ObjectParser;

import com.google.gson.Gson;

import java.util.TimeZone;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Utility class for JSON parsing and boolean value conversion.
 * Provides helper methods for extracting and parsing boolean values from JSON objects,
 * handling various input formats.
 */
public class JsonUtils {

    static {
        TimeZone.getTimeZone("UTC");
    }

    /**
     * Converts a generic object to a boolean value.
     * Recognizes various boolean representations: boolean objects, strings ("true"/"false"),
     * numbers (0/1), and null.
     *
     * @param candidate the value to convert to boolean
     * @param defaultValue the default value to return if conversion fails
     * @return the boolean representation, or defaultValue if conversion is not possible
     */
    public static boolean toBoolean(Object candidate, boolean defaultValue) {
        boolean result;

        // False checks run before true checks. Numbers go through intValue(), so 0.5 becomes 0 and
        // is false, 1.9 becomes 1 and is true, and 2 falls back to defaultValue.
        if (candidate == null) {
            result = defaultValue;
        } else if (candidate.equals(Boolean.FALSE)
                || (candidate instanceof String && ("false".equalsIgnoreCase((String) candidate) || "0".equals(candidate)))
                || (candidate instanceof Number && ((Number) candidate).intValue() == 0)) {
            result = false;
        } else if (candidate.equals(Boolean.TRUE)
                || (candidate instanceof String && ("true".equalsIgnoreCase((String) candidate) || "1".equals(candidate)))
                || (candidate instanceof Number && ((Number) candidate).intValue() == 1)) {
            result = true;
        } else {
            // Any other value, including JSONObject.NULL, nested objects and arrays, gives
            // defaultValue.
            result = defaultValue;
        }

        return result;
    }

    /**
     * Gets a boolean value from a JSON object for a given key, defaulting to false.
     *
     * @param json the JSON object
     * @param key the key to retrieve
     * @return the boolean value, or false if not found or not convertible
     */
    public static boolean getBoolean(JSONObject json, String key) {
        return getBooleanOrDefault(json, key, false);
    }

    /**
     * Gets a boolean value from a JSON object for a given key with a custom default.
     *
     * @param json the JSON object
     * @param key the key to retrieve
     * @param defaultValue the default value if not found or not convertible
     * @return the boolean value, or defaultValue if not found or not convertible
     */
    public static boolean getBooleanOrDefault(JSONObject json, String key, boolean defaultValue) {
        // opt() returns null for a missing key, so a missing key gives defaultValue rather than an
        // exception.
        final Object tempValue = json.opt(key);
        return JsonUtils.toBoolean(tempValue, defaultValue);
    }

    /**
     * Parses a JSON object or array into a list of objects.
     * Handles both JSONObject (single item) and JSONArray (multiple items) inputs.
     *
     * @param parseObj the object to parse (JSONObject or JSONArray)
     * @param parser the parser to convert JSON to objects
     * @param <T> the type of object to return
     * @return a list of parsed objects
     */
    public static <T> List<T> parseList(final Object parseObj, final ObjectParser<T> parser) {
        List<T> parsedList;

        // Never returns null. A JSONArray gives one entry per parsed object, and a JSONObject
        // gives at most one entry. Anything else, including null, gives an empty list.
        if (parseObj instanceof JSONArray) {
            parsedList = parseJsonArray((JSONArray) parseObj, parser);
        } else {
            parsedList = new ArrayList<>();
            if (parseObj instanceof JSONObject) {
                final T parsedItem;

                parsedItem = parser.parse((JSONObject) parseObj);

                // A parser that returns null drops the item instead of adding a null entry.
                if (parsedItem != null) {
                    parsedList.add(parsedItem);
                }
            }
        }

        return parsedList;
    }

    /**
     * Parses a JSONArray into a list of objects.
     * Iterates through the array and parses each item that is a valid JSON object.
     *
     * @param parseObj the JSONArray to parse
     * @param parser the parser to convert JSON to objects
     * @param <T> the type of object to return
     * @return a list of parsed objects
     */
    public static <T> List<T> parseJsonArray(final JSONArray parseObj, final ObjectParser<T> parser) {
        List<T> parsedList;

        parsedList = new ArrayList<>();
        if (parseObj != null) {
            JSONObject converterObj;
            final int len = parseObj.length();

            for (int i = 0; i < len; i++) {
                T parsedItem;
                // optJSONObject returns null for elements that are not objects, such as numbers,
                // strings or nested arrays. These are skipped, so the list can be shorter than
                // len.
                converterObj = parseObj.optJSONObject(i);

                if (converterObj != null) {
                    parsedItem = parser.parse(converterObj);

                    if (parsedItem != null) {
                        parsedList.add(parsedItem);
                    }
                }
            }
        }

        return parsedList;
    }

    /**
     * Reads {@code json} into a {@code type}; null when {@code json} is null.
     */
    public static <T> T fromJson(String json, Class<T> type) {
        return json == null ? null : new Gson().fromJson(json, type);
    }

    /**
     * Reads {@code json} into the (generic) {@code type}; null when {@code json} is null.
     */
    public static <T> T fromJson(String json, java.lang.reflect.Type type) {
        // Use this overload for generic targets such as lists. A Class argument cannot carry the
        // element type.
        return json == null ? null : new Gson().fromJson(json, type);
    }

    public static String toJson(Object object) {
        // A null object produces the string "null".
        return new Gson().toJson(object);
    }
}
