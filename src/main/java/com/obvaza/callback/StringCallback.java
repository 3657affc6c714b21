/*
 * Receives a single String value through one callback method.
 */
package com.obvaza.callback;

public interface StringCallback {
    void onString(String value);
}
