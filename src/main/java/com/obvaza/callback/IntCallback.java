/*
 * Receives a single integer index through one callback method.
 */
package com.obvaza.callback;

public interface IntCallback {
    void onIndex(int index);
}
