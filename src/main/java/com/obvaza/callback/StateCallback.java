/*
 * Notifies an implementer of start, stop and pause, without any arguments.
 */
package com.obvaza.callback;

public interface StateCallback {

    void onStart();

    void onStop();

    void onPause();
}
