/*
 * Receives a pair of integers through its onSecondPair method.
 */
package com.obvaza.callback;

public interface SecondPairCallback {
    void onSecondPair(int first, int second);
}
