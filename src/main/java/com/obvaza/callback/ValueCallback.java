/*
 * Receives three integer values together in a single callback call.
 */
package com.obvaza.callback;

public interface ValueCallback {
    void onValues(int first, int second, int third);
}
