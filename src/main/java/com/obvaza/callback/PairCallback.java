/*
 * Receives a pair of integers through a single callback method.
 */
package com.obvaza.callback;

public interface PairCallback {
    void onPair(int first, int second);
}
