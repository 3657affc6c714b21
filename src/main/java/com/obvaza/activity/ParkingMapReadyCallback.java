package com.obvaza.activity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

/**
 * Hands the ready map to the parking list, which draws the selected spot on it.
 */
class ParkingMapReadyCallback implements OnMapReadyCallback {

    private final ParkingActivity activity;

    ParkingMapReadyCallback(ParkingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapReady(GoogleMap map) {
        activity.adapter.initMap(map);
        activity.adapter.notifyDataSetChanged();
    }
}
