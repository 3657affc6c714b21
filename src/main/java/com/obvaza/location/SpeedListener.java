/*
 * Receives the speed value for each fix that LocationTracker accepts.
 */
package com.obvaza.location;

public interface SpeedListener {
    void onSpeed(float speed);
}
