/*
 * Looks up nearby places through the Places web API and keeps the local shop table current.
 * Gas-station and car-repair results are written by NearbyShopWriter, place details by
 * ShopDetailsWriter, and a separate action recomputes each stored shop's distance from the saved
 * position. The position comes from the latitude and longitude floats in prefs, which default to
 * 0. ASGP fetches every result page of the car-repair search and then launches ASSCD, so distances
 * are computed after the shops have been stored.
 */
package com.obvaza.service;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.Bundle;
import android.os.RemoteException;

import okhttp3.Request;
import okhttp3.Response;

import com.obvaza.api.ApiClient;
import com.obvaza.api.RequestUrls;
import com.obvaza.application.ServiceLocator;
import com.obvaza.store.NearbyShopWriter;
import com.obvaza.store.ShopDetailsWriter;
import com.obvaza.object.LocationRequester;
import com.obvaza.provider2.ShopTable;
import com.obvaza.util.AppLogger;
import com.obvaza.util.GeoDistance;
import com.obvaza.util.JsonUtils;
import com.obvaza.util.ServiceLauncher;

import java.util.ArrayList;

/**
 * This is service responsible for finding nearby shops
 */
public class ShopService extends BaseIntentService {

    /**
     * One name serves as the worker name, the log tag and the logger tag.
     */
    private static final String serviceName = ShopService.class.getSimpleName();

    public ShopService() {
        super(serviceName);
    }

    @Override
    public String getLogTag() {
        return serviceName;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void doWork(Intent intent) throws Exception {
        // ASGGS uses a fixed radius literal rather than the user's range preference, then picks
        // the nearest stored gas station from whatever the writer has saved.
        if (action.equals("ASGGS")) {
            // get gas stations
            final String gasUrl = RequestUrls.getBase("https://maps.googleapis.com") + "/maps/api/place/search/json" +
                    "?location=" + prefs.getFloat("latitude", 0.0f) + "," + prefs.getFloat("longitude", 0.0f) +
                    "&radius=" + String.valueOf(804.67) +
                    "&types=gas_station" +
                    "&sensor=false" +
                    "&key=YOUR_GOOGLE_PLACES_API_KEY";

            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(gasUrl);
            Request request = requestBuilder.build();

            // The call runs synchronously inside doWork. The body below is read whatever status
            // code came back.
            Response httpResponse = ApiClient.getInstance().getHttpClient().newCall(request).execute();

            String jsonResult = httpResponse.body().string();

            org.json.JSONArray resultArray = JsonUtils.getJsonObject(jsonResult, "results");

            // write down result array
            NearbyShopWriter nearbyWriter = new NearbyShopWriter(getBaseContext());
            nearbyWriter.writeShops(resultArray);

            // set nearest gas station name
            final String name = findNearestShopName();
            // The name is null when no gas-station row passes the distance filter, and it is
            // handed on unchanged.
            LocationRequester.getInstance().setGasStationId(name);

            // inform the intent service execution is complete
            sendCompletion();
        } else if (action.equals("ASGP")) {
            // get car repairs
            searchCarRepairs((String) null);

            // now that we have the shops, which are inserted into the nearby shops table,
            // let's ask for calculating distances

            ServiceLauncher.getInstance(getApplicationContext()).startAction("ASSCD");

            // send complete action

            sendCompletion();
        } else if (action.equals("ASGPD")) {
            // get place details
            final Bundle extras = intent.getExtras();
            // The reference string is taken from the extras and placed directly into the details
            // query string.
            final String referenceStr = extras.getString("ExtraReferenceStr");
            final String detailsUrl = RequestUrls.getBase("https://maps.googleapis.com") + "/maps/api/place/details/json" +
                    "?reference=" + referenceStr +
                    "&sensor=false" +
                    "&key=YOUR_GOOGLE_PLACES_API_KEY";

            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(detailsUrl);
            Request request = requestBuilder.build();
            Response httpResponse = ApiClient.getInstance().getHttpClient().newCall(request).execute();
            // Only a successful response is parsed and written. Otherwise the response is closed
            // and reportError is called in place of completion.
            if (httpResponse.isSuccessful()) {
                String detailsJson = httpResponse.body().string();

                // write down details
                ShopDetailsWriter detailsWritter = new ShopDetailsWriter(this);
                detailsWritter.applyPlaceDetails(detailsJson);

                sendCompletion();
            } else {
                httpResponse.close();
                reportError((Exception) null);
            }
        } else if (action.equals("ASSCD")) {
            // set shop distances
            if (!updateShopDistances())
                reportError((Exception) null);
            else
                sendCompletion();
        }
    }

    /**
     * This method updates shop distances with respect current location and distances saved into their rows
     * @return {@code true} if updates were committed; otherwise {@code false}.
     * @throws OperationApplicationException if a batch operation failed
     * @throws RemoteException if content provider query or update operation failed
     */
    private boolean updateShopDistances() throws OperationApplicationException, RemoteException {
        // get current coords
        final float currentLatitude = prefs.getFloat("latitude", 0.0f);
        final float currentLongitude = prefs.getFloat("longitude", 0.0f);

        AppLogger.logDebug(serviceName, "Current Location LAT: " + String.valueOf(currentLatitude));
        AppLogger.logDebug(serviceName, "Current Location LNG: " + String.valueOf(currentLongitude));

        // 0.0 in either coordinate, which is the prefs default, is treated as an unknown position.
        // The method returns false without touching the table, and the caller then reports an
        // error.
        if (currentLatitude == 0.0f || currentLongitude == 0.0f) return false;

        // Reads only the id and coordinates of each shop, since nothing else is needed to compute
        // a distance.
        final String[] projection = new String[]{
                "SHOP_id",
                "SHOP_lat",
                "SHOP_lng"
        };

        // get projection
        Cursor shopsCursor = getContentResolver().query(ShopTable.getContentUri("com.obvaza"), projection, null, null, null);

        ContentValues values = new ContentValues();

        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

        while (shopsCursor.moveToNext()) {
            String shopId = shopsCursor.getString(shopsCursor.getColumnIndex("SHOP_id"));
            double shopLatitude = shopsCursor.getDouble(shopsCursor.getColumnIndex("SHOP_lat"));
            double shopLongitude = shopsCursor.getDouble(shopsCursor.getColumnIndex("SHOP_lng"));

            // Distance is computed from the saved float position to the stored double coordinates.
            // The result is stored as is, in whatever unit GeoDistance returns.
            double distance = GeoDistance.distance(currentLatitude, currentLongitude,
                    shopLatitude, shopLongitude);

            values.put("SHOP_distance", distance);

            // The shop id is passed as a selection argument, and each row becomes one update
            // operation in a single batch.
            String seq = "SHOP_id=?";
            // prepare updates
            ContentProviderOperation op = ContentProviderOperation.newUpdate(ShopTable.getContentUri("com.obvaza"))
                    .withSelection(seq, new String[]{String.valueOf(shopId)})
                    .withValues(values)
                    .withYieldAllowed(true)
                    .build();
            ops.add(op);
        }

        shopsCursor.close();

        // An empty shop table skips the batch but still counts as success.
        if (ops.size() > 0)
            getContentResolver().applyBatch("com.obvaza", ops);

        return true;
    }

    private String findNearestShopName() {
        String gasStationName = null;

        // gas stations

        Cursor idsCursor = getContentResolver().query(ShopTable.getContentUri("com.obvaza"), null, "ShopType = 'gas_station' AND SHOP_distance < 0.5", null, "SHOP_distance ASC");
        // Rows are sorted by ascending distance, so the first row is the nearest gas station under
        // the 0.5 cutoff. No rows leaves the name null.
        if (idsCursor.moveToFirst()) {
            gasStationName = idsCursor.getString(idsCursor.getColumnIndex("Shop_name"));
        }
        idsCursor.close();
        return gasStationName;
    }


    /**
     * Called first with a null token, then once per next_page_token, and each page is written
     * before the following one is requested.
     */
    private void searchCarRepairs(String token) throws Exception {
        final double range;
        // The "range" preference defaults to 5.0. When the distance unit is 1 it is used as is.
        // Otherwise it is scaled: 5.0 * 1609.34 gives a radius of 8046.7.
        if (ServiceLocator.getUnitPreferences().getCurrentDistanceUnit() == 1)
            range = prefs.getFloat("range", 5.0f);
        else
            range = prefs.getFloat("range", 5.0f) * 1609.34d;

        final String url;
        final int sleepDuration;
        // The first page is requested at once. A follow-up page adds the token to the same query
        // and waits 1500 ms before the request.
        if (token == null) {
            url = RequestUrls.getBase("https://maps.googleapis.com") + "/maps/api/place/search/json" +
                    "?location=" + prefs.getFloat("latitude", 0.0f) + "," + prefs.getFloat("longitude", 0.0f) +
                    "&radius=" + String.valueOf(range) +
                    "&types=car_repair" +
                    "&sensor=false" +
                    "&key=YOUR_GOOGLE_PLACES_API_KEY";

            sleepDuration = 0;
        } else {
            url = RequestUrls.getBase("https://maps.googleapis.com") + "/maps/api/place/search/json" +
                    "?location=" + prefs.getFloat("latitude", 0.0f) + "," + prefs.getFloat("longitude", 0.0f) +
                    "&radius=" + String.valueOf(range) +
                    "&types=car_repair" +
                    "&sensor=false" +
                    "&key=YOUR_GOOGLE_PLACES_API_KEY" +
                    "&pagetoken=" + token;

            sleepDuration = 1500;
        }

        Thread.sleep(sleepDuration);

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        Request request = requestBuilder.build();

        Response httpResponse = ApiClient.getInstance().getHttpClient().newCall(request).execute();

        // process response
        if (httpResponse.isSuccessful()) {
            String jsonResponse = httpResponse.body().string();

            // check response status

            String status = JsonUtils.getJsonValueSafe(jsonResponse, "status");
            // Only an "OK" status writes results and looks for another page. Any other status is
            // logged and ends the paging.
            if (status.equals("OK")) {
                org.json.JSONArray jsonResultsArray =
                        JsonUtils.getJsonObject(jsonResponse, "results");

                NearbyShopWriter nearbyWriter = new NearbyShopWriter(this);
                nearbyWriter.writeShops(jsonResultsArray);

                // check if there's a next page

                String nextPageToken = JsonUtils.getJsonValueSafe(jsonResponse, "next_page_token");
                // Recursion depth equals the number of extra pages. An empty or missing token
                // stops it.
                if (nextPageToken != null && nextPageToken.length() > 0) {
                    searchCarRepairs(nextPageToken);
                }
            } else {
                AppLogger.logError(serviceName, String.valueOf(status));
            }
        } else {
            // On an HTTP failure the response is closed and the method returns quietly. ASGP still
            // starts ASSCD and reports completion.
            httpResponse.close();
        }
    }

}
