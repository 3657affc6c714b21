/*
 * Notifies an implementer of a beginning and an end, without arguments.
 */
package com.obvaza.callback;

public interface StartStopCallback {
    void onBegin();

    void onEnd();
}
