/*
 * Location listener for the location service. The first non-null fix is converted to microdegrees,
 * both provider listeners are removed, and the fix is saved through saveLocation. The fetch state
 * is then set to SUCCESS and the service stops itself. A disabled provider shows a long toast
 * asking the user to turn on GPS, while enable and status events are ignored.
 */
package com.obvaza.service;

import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.widget.Toast;

import com.obvaza.object.FetchState;
import com.obvaza.object.LocationRequester;

class LocationUpdateListener implements LocationListener
{
    final ObvaZaLocationService service;
    
    LocationUpdateListener(ObvaZaLocationService service)
    {
        this.service = service;
    }
    
    @Override
    public void onLocationChanged(Location location)
    {
        // A null fix returns early, so the listeners stay registered and the service keeps
        // running.
        if(location == null)
            return;
        
        Bundle recoveryAlert = new Bundle();
        recoveryAlert.putInt("latitude", (int) (location.getLatitude() * 1e6));
        recoveryAlert.putInt("longitude", (int) (location.getLongitude() * 1e6));
        
        if(android.support.v4.content.ContextCompat.checkSelfPermission(
                service.getApplicationContext(), "android.permission.ACCESS_FINE_LOCATION") ==
                PackageManager.PERMISSION_GRANTED)
        {
            // The null checks let this run even if the manager or either listener was never set.
            if(service.locationManager != null && service.gpsListener != null)
            {
                service.locationManager.removeUpdates(service.gpsListener);
            }
            if(service.locationManager != null && service.networkListener != null)
            {
                service.locationManager.removeUpdates(service.networkListener);
            }
        }
        
        // Saving happens after the listeners are removed and uses the bundle built above.
        service.saveLocation(location.getLatitude(), location.getLongitude(), recoveryAlert);
        
        // Report success.
        LocationRequester.getInstance().setState(FetchState.SUCCESS);
        
        service.stopSelf();
    }
    
    @Override
    public void onProviderDisabled(String provider)
    {
        // The toast appears for any provider, including network, because the provider argument is
        // not checked.
        Toast
                .makeText(
                        service.getApplicationContext(),
                        "GPS Disabled. Please turn on your GPS",
                        Toast.LENGTH_LONG)
                .show();
    }
    
    @Override
    public void onProviderEnabled(String provider)
    {
    }
    
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras)
    {}
}
