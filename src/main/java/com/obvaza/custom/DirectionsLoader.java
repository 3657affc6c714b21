/*
 * Loads a route from the Maps Directions web service and returns it as a list of
 * ParcelableGeoPoint. setRouteUrl must be called first; it builds the request from a given origin,
 * a destination read from the "userinfo" preferences and a caller-supplied waypoints suffix.
 * Without that call, fetchRoute returns null. loadInBackground makes a blocking call through the
 * shared ApiClient OkHttp client, then parseRoutes reads the first route's first leg and decodes
 * each step's encoded polyline into points.
 */
package com.obvaza.custom;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.obvaza.api.ApiClient;
import com.obvaza.api.RequestUrls;
import com.obvaza.object.ParcelableGeoPoint;

import java.util.ArrayList;
import java.util.List;

public class DirectionsLoader extends android.support.v4.content.AsyncTaskLoader {

    /**
     * Stays null until setRouteUrl runs; fetchRoute checks it before making any request.
     */
    String url = null;

    public static final String TAG = "e";
    private SharedPreferences prefs;

    public DirectionsLoader(Context ctx) {
        super(ctx);
        prefs = ctx.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
    }

    @Override
    public Object loadInBackground() {
        return fetchRoute();
    }

    public void setRouteUrl(float latitude, float longitude, String waypoints) {
        // Missing keys default to 0, so with nothing stored the destination becomes 0,0.
        float clat = prefs.getFloat("latitude", 0);
        float clon = prefs.getFloat("longitude", 0);

        String origin = "origin=" + String.valueOf(latitude) + "," + String.valueOf(longitude);
        String dest = "&destination=" + String.valueOf(clat) + "," + String.valueOf(clon);
        String sensor = "&sensor=false";

        // waypoints is appended as is after the sensor parameter, so the caller must supply any
        // separator or encoding it needs.
        url = RequestUrls.getBase("http://maps.googleapis.com") + "/maps/api/directions/json?"
                + origin + dest + sensor + waypoints;
    }


    @Override
    protected void onStartLoading() {
        // Starts a fresh load every time the loader starts; nothing here keeps an earlier result.
        forceLoad();
    }

    public List<ParcelableGeoPoint> fetchRoute() {
        List<ParcelableGeoPoint> points = null;

        if (url == null)
            return points;

        okhttp3.OkHttpClient client = ApiClient.getInstance().getHttpClient();
        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
        try {
            // execute() blocks, which fits because this runs from loadInBackground on a worker
            // thread. Any exception, whether from the network, the body or parsing, is logged and
            // leaves the return value null rather than an empty list.
            okhttp3.ResponseBody body = client.newCall(requestBuilder.url(url).build()).execute().body();
            points = parseRoutes(body.string());
            body.close();
        } catch (Exception e) {
            Log.e(TAG, "" + e.toString());
        }

        return points;
    }

    private List<ParcelableGeoPoint> parseRoutes(String json) throws org.json.JSONException {
        List<ParcelableGeoPoint> result = new ArrayList<>();

        // The JSON text is parsed twice, once for status and again as an object. Only "OK" leads
        // to decoding; any other status is logged and an empty list is returned.
        String status = getJsonString(json, "status");
        if (status.equals("OK")) {
            org.json.JSONObject jsonData = toJsonObject(json);
            org.json.JSONArray routeArray = getJsonArray(jsonData, "routes");
            // Only the first route and its first leg are used; each step's polyline is appended in
            // step order, so the points follow the path.
            org.json.JSONObject routes = routeArray.getJSONObject(0);
            org.json.JSONArray legs = routes.getJSONArray("legs");
            org.json.JSONObject leg = legs.getJSONObject(0);
            org.json.JSONArray steps = leg.getJSONArray("steps");

            for (int i = 0; i < steps.length(); i++) {
                org.json.JSONObject step = steps.getJSONObject(i);
                org.json.JSONObject polyline = step.getJSONObject("polyline");
                String points = polyline.getString("points");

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
            org.json.JSONObject jsonObject = new org.json.JSONObject(json);
            result = jsonObject.getString(name);
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }
        return result;
    }

    private org.json.JSONObject toJsonObject(String json) {
        org.json.JSONObject object = null;
        try {
            object = new org.json.JSONObject(json);
        } catch (org.json.JSONException ex) {
            Log.e(TAG, "" + ex.getMessage());
        }
        return object;
    }


    private org.json.JSONArray getJsonArray(org.json.JSONObject jsonObject, String name) {
        org.json.JSONArray result = null;
        try {
            result = jsonObject.getJSONArray(name);
        } catch (org.json.JSONException ex) {
            Log.e(TAG, "" + ex.getMessage());
        }

        return result;
    }

    /**
     * Decodes the standard encoded-polyline format. Each value is a signed delta split into 5-bit
     * chunks, each character offset by 63 (0x3F), with bit 0x20 set on every chunk except the
     * last. The deltas are summed into running lat and lng.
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
                // The low bit carries the sign: a raw result of 4 gives +2, and 3 gives ~1 = -2.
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

                // Multiplying by 10 and dividing by 1E6 is the same as dividing by 1E5, so an
                // accumulated 3850000 becomes 38.5.
                double lati = (double) (lat * multiplier) / 1E6;
                double lng2 = (double) (lng * multiplier) / 1E6;

                positions.add(new ParcelableGeoPoint(lati, lng2));
            }

        } catch (Exception e) {
            // On a malformed string, such as one that ends mid-value, the error is logged and the
            // points decoded before it are still returned.
            Log.e(TAG, "" + e.getMessage());
        }

        return positions;
    }
}
