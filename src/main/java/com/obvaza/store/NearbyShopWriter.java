/*
 * Saves a JSON array of nearby place results into the shop table, one row per entry, each tagged
 * as a gas station. For each entry writeShops extracts coordinates, rating, opening state, name,
 * address and first photo, adds a distance from the location saved in the userinfo preferences,
 * then updates the row if shopExists finds that SHOP_id or inserts it otherwise. Updates of shops
 * that carry a photo reference also start a background action with that reference.
 */
package com.obvaza.store;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;

import com.obvaza.provider2.ShopTable;
import com.obvaza.util.AppLogger;
import com.obvaza.util.GeoDistance;
import com.obvaza.util.ServiceLauncher;

import org.json.JSONArray;
import org.json.JSONObject;

public class NearbyShopWriter {

    public static final String TAG = "f";

    private Context context;
    private SharedPreferences prefs;

    public NearbyShopWriter(Context context) {
        this.context = context;
        prefs = this.context.getSharedPreferences(
                "userinfo", Context.MODE_PRIVATE);
    }

    /**
     * A null array throws; inside the loop, a missing geometry, id, icon, name, vicinity or
     * reference key throws JSONException and stops processing, leaving shops written before it in
     * place.
     */
    public void writeShops(JSONArray results) throws Exception {

        if (results == null)
            throw new Exception(TAG + ": JSONArray is null");

        for (int i = 0; i < results.length(); i++) {
            JSONObject tmp = results.getJSONObject(i);

            AppLogger.logInfo(TAG, tmp.toString());

            double lat = tmp.getJSONObject("geometry").getJSONObject("location").getDouble("lat");
            double lng = tmp.getJSONObject("geometry").getJSONObject("location").getDouble("lng");
            // Rating and opening state are optional: a shop without rating stores 0, and without
            // opening_hours SHOP_is_open holds an empty string instead of "true" or "false".
            double rate = 0;
            if (tmp.has("rating")) {
                rate = tmp.getDouble("rating");
            }
            String openNow = "";
            if (tmp.has("opening_hours")) {
                openNow = tmp.getJSONObject("opening_hours").getBoolean("open_now") + "";
            }

            String shopId = tmp.getString("id");
            tmp.getString("icon");
            String shopName = tmp.getString("name");
            String shopVicinity = tmp.getString("vicinity");
            String reference = tmp.getString("reference");
            //for photo
            String shopPhotoReference = null;
            int photoHeight = 0;
            int photoWidth = 0;

            AppLogger.logInfo(TAG, "Shop Name: " + shopName);
            // Only the first photo's height, width and reference are kept; with no photos the row
            // gets 0, 0 and a null reference.
            if (!tmp.isNull("photos")) {
                photoHeight = tmp.getJSONArray("photos").getJSONObject(0).getInt("height");
                photoWidth = tmp.getJSONArray("photos").getJSONObject(0).getInt("width");
                shopPhotoReference = tmp.getJSONArray("photos").getJSONObject(0).getString("photo_reference");
            }

            // set values
            ContentValues values = new ContentValues();
            values.put("SHOP_id", shopId);
            values.put("ShopType", "gas_station");
            values.put("SHOP_lat", lat);
            values.put("SHOP_lng", lng);
            values.put("Shop_name", shopName);
            values.put("SHOP_rate", rate);
            values.put("SHOP_is_open", openNow);
            values.put("SHOP_vicinity", shopVicinity);
            values.put("SHOP_reference", reference);
            values.put("SHOP_time_stamp", System.currentTimeMillis());
            //add photo info here
            values.put("ShopPhotoHeight", photoHeight);
            values.put("ShopPhotoWidth", photoWidth);
            values.put("ShopPhotoReference", shopPhotoReference);

            // Prepare for the distance calculation.
            float latitude = prefs.getFloat("latitude", 0);
            float longitude = prefs.getFloat("longitude", 0);
            if (latitude != 0 && longitude != 0) {
                double distance = GeoDistance.distance(latitude, longitude, lat, lng);
                values.put("SHOP_distance", distance);
            }

            if (shopExists(shopId)) {
                String where = "SHOP_id="
                        + DatabaseUtils.sqlEscapeString(shopId);

                context.getContentResolver().update(
                        ShopTable.getContentUri("com.obvaza"), values, where,
                        null);

                // The photo action starts only on the update path and only with a reference; newly
                // inserted shops do not trigger it.
                if (shopPhotoReference != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ExtraReferenceStr", shopPhotoReference);
                    bundle.putString("ExtraId", shopId);
                    ServiceLauncher.getInstance(context).startActionWithBundle("ASGPP", bundle);
                }
            } else {
                context.getContentResolver().insert(
                        ShopTable.getContentUri("com.obvaza"), values);
            }
        }
    }

    /**
     * Returns whether any row has this SHOP_id; sqlEscapeString quotes the id so it stays one
     * string literal in the selection.
     */
    private Boolean shopExists(String shopId) {
        String where = "SHOP_id="
                + DatabaseUtils.sqlEscapeString(shopId);

        ContentResolver cv = context.getContentResolver();

        Cursor c = cv.query(ShopTable.getContentUri("com.obvaza"),
                null, where, null, null);

        Boolean returnStr = c.moveToFirst();
        c.close();

        return returnStr;
    }

}
