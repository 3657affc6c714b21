/*
 * Applies a place-details JSON response to a stored shop: when the status is OK it writes the
 * formatted address and phone number to the row matching the result's id, then hands the result's
 * reviews to ReviewWriter, which replaces the review table.
 */
package com.obvaza.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;

import com.obvaza.provider2.ShopTable;
import com.obvaza.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;

public class ShopDetailsWriter {

    public static final String TAG = "e";
    private Context context;

    public ShopDetailsWriter(Context context) {
        this.context = context;
    }

    public void applyPlaceDetails(String placeDetails) throws JSONException {

        String statusCode = JsonUtils.getJsonValueSafe(placeDetails, "status");
        // Any status other than OK leaves both the shop row and the reviews untouched.
        if (!statusCode.equals("OK")) {
            return;
        }

        ContentValues values = new ContentValues();

        String result = JsonUtils.getJsonString(placeDetails, "result");
        String formattedAddress = JsonUtils.getJsonString(result, "formatted_address");
        String telephone = JsonUtils.getJsonString(result, "formatted_phone_number");
        String shopId = JsonUtils.getJsonString(result, "id");

        values.put("SHOP_formattedAddress", formattedAddress);
        values.put("Shop_telephone", telephone);

        String where = "SHOP_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(shopId));

        context.getContentResolver()
                .update(ShopTable.getContentUri("com.obvaza"), values, where, null);

        // Reviews are written after the shop update, so if ReviewWriter throws on a malformed
        // review, the address and phone are already saved.
        JSONArray reviews = JsonUtils.getJsonObject(result, "reviews");

        new ReviewWriter(context).writeReviews(reviews, shopId);

    }
}
