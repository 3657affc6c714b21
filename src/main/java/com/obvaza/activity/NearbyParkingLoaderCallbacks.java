/*
 * Holds one destination and a mode string, and builds a directions loader from them in
 * onCreateLoader. The loaded route points go to the activity's adapter to be drawn. The values are
 * fixed at construction, so another destination needs another instance.
 */
package com.obvaza.activity;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.obvaza.custom.DirectionsLoader;
import com.obvaza.object.ParcelableGeoPoint;

import java.util.List;

/**
 * Loads the route between the device and a spot and draws it on the map. type is appended to the
 * directions request (the travel mode).
 */
class NearbyParkingLoaderCallbacks implements LoaderManager.LoaderCallbacks<List<ParcelableGeoPoint>> {

    private final ParkingActivity activity;
    private final float latitude;
    private final float longitude;
    /**
     * Appended to the route URL as it is, so it carries its own prefix, for example
     * "&mode=walking".
     */
    private final String type;

    NearbyParkingLoaderCallbacks(ParkingActivity activity, float latitude, float longitude, String type) {
        this.activity = activity;
        this.latitude = latitude;
        this.longitude = longitude;
        this.type = type;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Loader<List<ParcelableGeoPoint>> onCreateLoader(int id, Bundle args) {
        DirectionsLoader loader = new DirectionsLoader(activity);
        loader.setRouteUrl(latitude, longitude, type);
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<List<ParcelableGeoPoint>> loader, List<ParcelableGeoPoint> points) {
        activity.adapter.drawRoute(points);
    }

    @Override
    public void onLoaderReset(Loader<List<ParcelableGeoPoint>> loader) {
    }
}
