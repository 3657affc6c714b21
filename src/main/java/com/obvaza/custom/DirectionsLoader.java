package com.obvaza.custom;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.obvaza.api.ApiClient;
import com.obvaza.object.ParcelableGeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a directions request URL and turns its JSON reply into route points; d returns the result
 * of fetchRoute.
 */
public class DirectionsLoader extends android.support.v4.content.a_2 {

    String url = null;

    public static final String TAG = "e";
    private SharedPreferences prefs;

    public DirectionsLoader(Context ctx) {
        super(ctx);
        prefs = ctx.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
    }

    @Override
    public Object d() {
        return fetchRoute();
    }

    public void setRouteUrl(float latitude, float longitude, String waypoints) {
        // The destination comes from the "userinfo" preferences and defaults to 0,0 when absent;
        // the arguments are the origin.
        float clat = prefs.getFloat("latitude", 0);
        float clon = prefs.getFloat("longitude", 0);

        String origin = "origin=" + String.valueOf(latitude) + "," + String.valueOf(longitude);
        String dest = "&destination=" + String.valueOf(clat) + "," + String.valueOf(clon);
        String sensor = "&sensor=false";

        // waypoints is appended verbatim, so it must already start with "&" and be URL-encoded, or
        // be empty.
        url = "http://maps.googleapis.com/maps/api/directions/json?"
                + origin + dest + sensor + waypoints;
    }


    @Override
    protected void i() {
        t();
    }

    /**
     * Returns null when no URL is set or the request throws, and an empty list when the status
     * isn't "OK".
     */
    public List<ParcelableGeoPoint> fetchRoute() {
        List<ParcelableGeoPoint> points = null;

        if (url == null)
            return points;

        b.al client = ApiClient.getInstance().getHttpClient();
        b.as requestBuilder = new b.as();
        try {
            b.ax body = client.a(requestBuilder.a(url).a()).a().f();
            points = parseRoutes(body.e());
            body.close();
        } catch (Exception e) {
            Log.e(TAG, "" + e.toString());
        }

        return points;
    }

    private List<ParcelableGeoPoint> parseRoutes(String json) throws org.a.b_2 {
        List<ParcelableGeoPoint> result = new ArrayList<>();

        String status = getJsonString(json, "status");
        if (status.equals("OK")) {
            org.a.c_2 jsonData = toJsonObject(json);
            org.a.a_2 routeArray = getJsonArray(jsonData, "routes");
            // Only the first route and its first leg are used; each step's polyline is appended in
            // step order.
            org.a.c_2 routes = routeArray.b(0);
            org.a.a_2 legs = routes.e("legs");
            org.a.c_2 leg = legs.b(0);
            org.a.a_2 steps = leg.e("steps");

            for (int i = 0; i < steps.a(); i++) {
                org.a.c_2 step = steps.b(i);
                org.a.c_2 polyline = step.f("polyline");
                String points = polyline.h("points");

                result.addAll(decodePolyline(points));
            }
        } else {
            Log.e(TAG, status);
        }

        return result;
    }

    private String getJsonString(String json, String name) {
        String result = null;
        try {
            org.a.c_2 jsonObject = new org.a.c_2(json);
            result = jsonObject.h(name);
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }
        return result;
    }

    private org.a.c_2 toJsonObject(String json) {
        org.a.c_2 object = null;
        try {
            object = new org.a.c_2(json);
        } catch (org.a.b_2 ex) {
            Log.e(TAG, "" + ex.getMessage());
        }
        return object;
    }


    private org.a.a_2 getJsonArray(org.a.c_2 jsonObject, String name) {
        org.a.a_2 result = null;
        try {
            result = jsonObject.e(name);
        } catch (org.a.b_2 ex) {
            Log.e(TAG, "" + ex.getMessage());
        }

        return result;
    }

    /**
     * Decodes the Encoded Polyline Algorithm Format. Each value is 5-bit chunks, with 63
     * subtracted from each char; bit 0x20 means more chunks follow. The low bit marks a negative;
     * result 3 gives -2 and 4 gives 2. Values are deltas, summed into lat and lng.
     */
    private List<ParcelableGeoPoint> decodePolyline(final String encoded) {
        List<ParcelableGeoPoint> positions = new ArrayList<>();
        try {
            int index = 0, len = encoded.length();
            int lat = 0, lng = 0;

            int multiplier = 10;
            while (index < len) {
                int b, shift = 0, result = 0;
                do {
                    b = encoded.charAt(index++) - 0x3F;
                    result |= (b & 0x1F) << shift;
                    shift += 5;
                } while (b >= 0x20);
                int dlat = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
                lat += dlat;

                shift = 0;
                result = 0;
                do {
                    b = encoded.charAt(index++) - 0x3F;
                    result |= (b & 0x1F) << shift;
                    shift += 5;
                } while (b >= 0x20);
                int dlng = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
                lng += dlng;

                // Multiplying by 10 and then dividing by 1E6 equals dividing by 1E5; a running lat
                // of 3850000 gives 38.5.
                double lati = (double) (lat * multiplier) / 1E6;
                double lng2 = (double) (lng * multiplier) / 1E6;

                positions.add(new ParcelableGeoPoint(lati, lng2));
            }

        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }

        return positions;
    }
}
