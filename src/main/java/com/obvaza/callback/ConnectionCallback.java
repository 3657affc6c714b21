/*
 * Reports connecting, connected and disconnected events, and answers the connected query.
 */
package com.obvaza.callback;

public interface ConnectionCallback {
    void onConnecting();

    void onConnected();

    void onDisconnected();

    boolean isConnected();
}
