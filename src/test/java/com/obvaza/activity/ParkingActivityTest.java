/*
 * Checks the parking screen: saving the spot, showing it on the map, and drawing a walking route
 * to it. Tapping the tool button starts ParkingLocationService, which in turn starts
 * ObvaZaLocationService; that second intent is kept and reused for each simulated GPS fix. The map
 * is read back through getMapAsync to check the marker at the saved spot. A second fix, taken
 * after the walk mode is chosen, yields a polyline that runs from the saved spot to the new
 * position. Finally the list button brings up the progress bar.
 */
package com.obvaza.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.obvaza.BackendRule;
import com.obvaza.Host;
import com.obvaza.R;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.service.ObvaZaLocationService;
import com.obvaza.service.ParkingLocationService;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = ObvaZaApplication.class)
public class ParkingActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /** The device reports this position while the location service listens. */
    private static void fix(Intent request, double lat, double lng) {
        // The service is created and started before the fix is simulated, so it is already
        // listening when the position arrives.
        Robolectric.buildService(ObvaZaLocationService.class, request).create().startCommand(0, 1);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setTime(System.currentTimeMillis());
        ObvaZaApplication app = ObvaZaApplication.getInstance();
        // The shadow LocationManager hands the fix to its registered listeners, and the idle below
        // runs any work they post.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void savedSpotIsShownAsAMarkerWithARouteToIt() throws Exception {
        ObvaZaApplication app = ObvaZaApplication.getInstance();
        // Both location permissions are granted before the activity is built, so its location
        // steps run.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ParkingActivity parking = Robolectric.buildActivity(ParkingActivity.class).setup().get();
        parking.findViewById(R.id.toolImage).performClick();
        // The tool click started ParkingLocationService; running it starts the location request
        // that is taken on the next line.
        Robolectric.buildService(ParkingLocationService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        Intent locate = shadowOf(app).getNextStartedService();
        fix(locate, 37.4220, -122.0841);
        // Waits until the saved spot has reached the screen's adapter.
        Host.idleUntil(() -> parking.adapter.getCount() > 0);

        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) parking.getSupportFragmentManager().findFragmentById(R.id.mapView)).getMapAsync(m -> map[0] = m);
        assertEquals(1, map[0].getMarkers().size());
        assertEquals(37.4220, map[0].getMarkers().get(0).getPosition().latitude, 1e-4);
        assertEquals(-122.0841, map[0].getMarkers().get(0).getPosition().longitude, 1e-4);

        fix(locate, 37.4302, -122.0880);
        parking.findViewById(R.id.rb_walk).performClick();
        // The route is drawn asynchronously after walk mode is picked, so the test idles until a
        // polyline exists.
        Host.idleUntil(() -> !map[0].getPolylines().isEmpty());
        List<LatLng> route = map[0].getPolylines().get(0).getPoints();
        // The first point is the saved spot at 37.4220 and the last is the second fix at 37.4302.
        assertEquals(37.4220, route.get(0).latitude, 1e-4);
        assertEquals(37.4302, route.get(route.size() - 1).latitude, 1e-4);

        parking.findViewById(R.id.ibListBtn).performClick();
        assertEquals(android.view.View.VISIBLE, parking.findViewById(R.id.progressBar).getVisibility());
    }
}
