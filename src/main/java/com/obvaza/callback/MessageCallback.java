/*
 * Receives typed text messages and a signal to clear them.
 */
package com.obvaza.callback;

public interface MessageCallback {

    void onMessage(int type, String content);

    void onClear();
}
