/*
 * Singleton that registers one GpsLocationListener with the best fine and coarse providers. It
 * also holds the best fix so far and the SpeedListeners that the listener notifies. The started
 * flag guards start and stop, so repeated calls do nothing until the opposite call. Provider
 * availability is read once, when the instance is built. isBetterLocation decides which incoming
 * fixes replace lastLocation.
 */
package com.obvaza.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;

import com.obvaza.application.ObvaZaApplication;

import java.util.ArrayList;
import java.util.List;

public class LocationTracker {

    private static LocationTracker instance;
    private LocationManager locationManager;
    private GpsLocationListener locationListener;
    private boolean started = false;
    private boolean gpsEnabled;
    private boolean networkEnabled;
    /**
     * Package-private so GpsLocationListener can read and replace it. It is null until the first
     * fix arrives, and isBetterLocation always accepts that first fix.
     */
    Location lastLocation;
    /**
     * GpsLocationListener iterates this list on each accepted fix; addListener keeps it free of
     * duplicates.
     */
    List<SpeedListener> listeners = new ArrayList<>(5);
    private String bestGpsProvider;
    private String bestNetworkProvider;

    private LocationTracker() {
        ObvaZaApplication.getInstance();
        locationManager = (LocationManager) ObvaZaApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
        // Provider enablement is captured only here, so a provider switched on later is never
        // requested by this instance.
        gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        locationListener = new GpsLocationListener(this);
    }

    public static LocationTracker getInstance() {
        if (instance == null) {
            instance = new LocationTracker();
        }
        return instance;
    }

    public void start() {
        if (!started) {
            // started is set before the provider check. With both providers disabled, start
            // returns early, yet further start calls stay no-ops until stop.
            started = true;
            if (!gpsEnabled && !networkEnabled) {
                return;
            }
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_FINE);
            criteria.setPowerRequirement(Criteria.NO_REQUIREMENT);
            criteria.setAltitudeRequired(true);
            criteria.setBearingRequired(false);
            criteria.setSpeedRequired(true);
            Criteria criteria2 = new Criteria();
            criteria2.setAccuracy(Criteria.ACCURACY_COARSE);
            criteria2.setPowerRequirement(Criteria.NO_REQUIREMENT);
            criteria2.setAltitudeRequired(true);
            criteria2.setBearingRequired(false);
            criteria2.setSpeedRequired(true);
            // Passing true limits the choice to enabled providers. Either result may be null, and
            // a null provider is skipped below.
            bestGpsProvider = locationManager.getBestProvider(criteria, true);
            bestNetworkProvider = locationManager.getBestProvider(criteria2, true);
            if (bestGpsProvider != null && gpsEnabled) {
                // Without the runtime permission the request is silently skipped, and listeners
                // then receive nothing from that provider.
                if (ContextCompat.checkSelfPermission(ObvaZaApplication.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
                    // A zero minimum time and distance asks for every update the provider
                    // produces.
                    locationManager.requestLocationUpdates(bestGpsProvider, 0L, 0.0F, locationListener);
                }
            }
            if(bestNetworkProvider != null && networkEnabled){
                if (ContextCompat.checkSelfPermission(ObvaZaApplication.getInstance(), Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
                    locationManager.requestLocationUpdates(bestNetworkProvider, 0L, 0.0F, locationListener);
                }
            }
        }
    }

    public void stop() {
        if (started) {
            started = false;
            if (bestGpsProvider != null && gpsEnabled) {
                if (ContextCompat.checkSelfPermission(ObvaZaApplication.getInstance(),
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
                    // removeUpdates detaches the listener from every provider it was registered
                    // with, under the same checks start used.
                    locationManager.removeUpdates(locationListener);
                }
            }
            if(bestNetworkProvider != null && networkEnabled){
                if (ContextCompat.checkSelfPermission(ObvaZaApplication.getInstance(),
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
                    locationManager.removeUpdates(locationListener);
                }
            }
        }
    }

    public void addListener(SpeedListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(SpeedListener listener) {
        listeners.remove(listener);
    }

    /**
     * A fix more than two minutes newer wins, and one more than two minutes older loses; otherwise
     * accuracy decides. Example: a fix 30 s newer with accuracy 50 against 20 gives a delta of 30,
     * so it is less accurate. Since 30 is not over 200, it wins only if it comes from the same
     * provider.
     */
    protected boolean isBetterLocation(Location location, Location currentBestLocation) {
        if (currentBestLocation == null) {
            return true;
        }
        long timeDelta = location.getTime() - currentBestLocation.getTime();
        boolean isSignificantlyNewer = timeDelta > (1000 * 60) * 2;
        boolean isSignificantlyOlder = timeDelta < -(1000 * 60) * 2;
        boolean isNewer = timeDelta > 0;

        if (isSignificantlyNewer) return true;
        else if (isSignificantlyOlder) return false;

        // The float difference is truncated to int, so accuracy differences smaller than 1 in
        // magnitude count as equal.
        int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
        boolean isLessAccurate = accuracyDelta > 0;
        boolean isMoreAccurate = accuracyDelta < 0;
        boolean isSignificantlyLessAccurate = accuracyDelta > 200;

        boolean isFromSameProvider = isSameProvider(location.getProvider(), currentBestLocation.getProvider());

        if (isMoreAccurate) return true;
        else if (isNewer && !isLessAccurate) return true;
        else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider)
            return true;
        return false;
    }

    private boolean isSameProvider(String provider1, String provider2) {
        // Two null provider names count as the same provider.
        if (provider1 == null) return provider2 == null;

        return provider1.equals(provider2);
    }
}
