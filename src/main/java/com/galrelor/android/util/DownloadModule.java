package com.galrelor.android.util;

import com.google.gson.GsonBuilder;

/**
 * The library's shared JSON setup: one {@link GsonBuilder} that the APIs register their type
 * adapters on, and the conversions to JSON text made with it.
 */
public final class DownloadModule {

    /**
     * One builder for the whole library, so an adapter registered on it applies to every Gson
     * created afterwards.
     */
    private static final GsonBuilder gsonBuilder = new GsonBuilder();

    private DownloadModule() {
    }

    public static GsonBuilder getGsonBuilder() {
        return gsonBuilder;
    }

    public static String toJson(Object object) {
        // Creates a new Gson on each call, so adapters registered later still take effect.
        return gsonBuilder.create().toJson(object);
    }

    public static String toJsonString(Object object) {
        return toJson(object);
    }
}
