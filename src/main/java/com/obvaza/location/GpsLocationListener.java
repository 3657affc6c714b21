/*
 * Receives platform location fixes for LocationTracker, keeps each fix that beats the stored one,
 * and sends its speed to the tracker's SpeedListeners.
 */
package com.obvaza.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

class GpsLocationListener implements LocationListener {
    final LocationTracker tracker;

    GpsLocationListener(LocationTracker tracker) {
        this.tracker = tracker;
    }

    public void onLocationChanged(Location location) {
        if (location == null) {
            return;
        }
        // A fix judged no better than lastLocation is dropped, and listeners get no speed for it.
        if (tracker.isBetterLocation(location, tracker.lastLocation)) {
            tracker.lastLocation = location;
            // getSpeed is in metres per second, so times 3.6 gives kilometres per hour; 10 m/s
            // becomes 36.
            float mph = location.getSpeed() * 3.6f;
            for (SpeedListener listener : tracker.listeners) {
                listener.onSpeed(mph);
            }
        }
    }

    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    public void onProviderEnabled(String provider) {
    }

    public void onProviderDisabled(String provider) {
    }
}
