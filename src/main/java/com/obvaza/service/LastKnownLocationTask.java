/*
 * Timer task that stops the location service's live updates and falls back to last known fixes. It
 * reads the last known location of each enabled provider and saves the newer one through
 * saveLocation. It then fills a bundle with the stored prefs coordinates in millionths of a
 * degree, dispatches that bundle to the alternate callback if no location was saved, sets the
 * fetch state to LAST_KNOWN and stops the service. It dereferences locationManager and prefs
 * without null checks, so both must be set before the timer fires.
 */
package com.obvaza.service;

import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import com.obvaza.application.ServiceLocator;
import com.obvaza.object.FetchState;
import com.obvaza.object.LocationRequester;

import java.util.TimerTask;

class LastKnownLocationTask extends TimerTask
{
    final ObvaZaLocationService service;
    
    LastKnownLocationTask(ObvaZaLocationService service)
    {
        this.service = service;
    }
    
    @Override
    public void run()
    {
        // Stop listening for updates and fall back to the last known locations.
        if(android.support.v4.content.ContextCompat.checkSelfPermission(
                service.getApplicationContext(), "android.permission.ACCESS_FINE_LOCATION") ==
                PackageManager.PERMISSION_GRANTED)
        {
            // Listeners are removed only when the checkSelfPermission check returns PERMISSION_GRANTED.
            service.locationManager.removeUpdates(service.gpsListener);
            service.locationManager.removeUpdates(service.networkListener);
        }
        // A disabled provider yields null here, so it drops out of the comparison below.
        Location locationGps = service.gpsEnabled ? service.locationManager.getLastKnownLocation(
                LocationManager.GPS_PROVIDER) : null;
        Location locationNetwork = service.networkEnabled
                ? service.locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER) :
                null;
        
        // One bundle is shared by every branch below and by the dispatch at the end, and
        // saveLocation receives it along with the chosen coordinates.
        Bundle recoveryAlert = new Bundle();
        
        // When both providers know a location, save the newer one.
        if(locationGps != null && locationNetwork != null)
        {
            // The comparison is strict, so when the fix times are equal the network location wins;
            // for example, GPS at time 1000 and network at 1000 saves the network fix.
            if(locationGps.getTime() > locationNetwork.getTime())
            {
                // Degrees are scaled to integers and the cast truncates toward zero; for example,
                // 12.5 becomes 12500000 and 45.1234567 becomes 45123456.
                recoveryAlert.putInt("latitude", (int) (locationGps.getLatitude() * 1e6));
                recoveryAlert.putInt("longitude", (int) (locationGps.getLongitude() * 1e6));
                
                service.saveLocation(
                        locationGps.getLatitude(), locationGps.getLongitude(), recoveryAlert);
                
            }
            else
            {
                recoveryAlert.putInt("latitude", (int) (locationNetwork.getLatitude() * 1e6));
                recoveryAlert.putInt("longitude", (int) (locationNetwork.getLongitude() * 1e6));
                
                service.saveLocation(
                        locationNetwork.getLatitude(), locationNetwork.getLongitude(),
                        recoveryAlert);
                
            }
        }
        else if(locationGps != null)
        {
            recoveryAlert.putInt("latitude", (int) (locationGps.getLatitude() * 1e6));
            recoveryAlert.putInt("longitude", (int) (locationGps.getLongitude() * 1e6));
            
            service.saveLocation(
                    locationGps.getLatitude(), locationGps.getLongitude(), recoveryAlert);
            
        }
        else if(locationNetwork != null)
        {
            recoveryAlert.putInt("latitude", (int) (locationNetwork.getLatitude() * 1e6));
            recoveryAlert.putInt("longitude", (int) (locationNetwork.getLongitude() * 1e6));
            
            service.saveLocation(
                    locationNetwork.getLatitude(), locationNetwork.getLongitude(), recoveryAlert);
            
        }
        
        // The request uses the stored location.
        recoveryAlert.putInt("latitude", (int) (service.prefs.getFloat("latitude", 0) * 1e6));
        // These puts replace the latitude and longitude set above, so the dispatched bundle
        // carries the prefs values, and a missing pref reads as 0 and stays 0.
        recoveryAlert.putInt("longitude", (int) (service.prefs.getFloat("longitude", 0) * 1e6));
        
        // The dispatch happens only while locationSaved is false, and the bundle then also holds
        // key "AR" set to 11.
        if(!service.locationSaved)
        {
            recoveryAlert.putInt("AR", 11);
            ServiceLocator.getResultListenerRegistry().dispatchResult(service.callbackAlt,
                    service.callbackCode, recoveryAlert);
        }
        
        // Report that the last known location was used.
        LocationRequester.getInstance().setState(FetchState.LAST_KNOWN);
        
        // The service stops on every path, whether or not any provider had a location.
        service.stopSelf();
    }
}
