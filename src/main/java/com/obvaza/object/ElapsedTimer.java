/*
 * Acts as a stopwatch over System.nanoTime: start records a mark, stop stores the difference, and
 * the getters and log methods report that difference as rounded milliseconds or seconds.
 */
package com.obvaza.object;

import com.obvaza.util.AppLogger;

public class ElapsedTimer {
    private static final String TAG = "d";

    long startNanos;
    long endNanos;
    long elapsedNanos;

    public void start() {
        startNanos = System.nanoTime();
    }

    public void stop() {
        // A zero start means start was never called, so the previous elapsed value is kept.
        if (startNanos != 0) {
            endNanos = System.nanoTime();
            elapsedNanos = endNanos - startNanos;
        }
    }

    public void log(String tag, String label) {
        AppLogger.logInfo(tag, buildMessage(label));
    }

    public void log(String message) {
        log(TAG, message);
    }

    private String buildMessage(String label) {
        return "# " + label + " -> Elapsed Time : " + getElapsedText();
    }

    public long getElapsedMillis() {
        return Math.round(elapsedNanos / 1e6);
    }

    public String getElapsedText() {
        // Rounds to whole milliseconds, then divides by 1000, e.g. 1234567890 ns becomes 1235 ms
        // and then "1.235 sec".
        return (double) Math.round(elapsedNanos / 1e6) / 1000 + " sec";
    }
}
