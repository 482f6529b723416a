/*
 * Forwards tagged log lines to Timber: logMessage at debug level, logException at error level with
 * the throwable attached; each call sets its own tag.
 */
package com.galrelor.android.util.log;

import timber.log.Timber;

/**
 * Tagged logging for the library classes.
 */
public final class Logger {

    private Logger() {
    }

    public static void logMessage(String tag, String message) {
        Timber.tag(tag).d(message);
    }

    public static void logException(String tag, String message, Throwable throwable) {
        Timber.tag(tag).e(throwable, message);
    }
}
