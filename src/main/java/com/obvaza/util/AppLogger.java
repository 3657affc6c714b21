/*
 * Static wrappers over android.util.Log; String.valueOf makes a null message print as "null"
 * rather than fail.
 */
package com.obvaza.util;

import android.util.Log;

/**
 * The app's log: each level goes to android.util.Log under the caller's tag.
 */
public class AppLogger {

    public static void logDebug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        logDebug(tag, message);
    }

    public static void logInfo(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void logWarning(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void logError(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    /**
     * Logs the exception's string form as the message and passes the throwable so that its stack
     * trace is logged as well.
     */
    public static void logException(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e), e);
    }
}
