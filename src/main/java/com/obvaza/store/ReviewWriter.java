/*
 * Replaces the stored reviews with those in a JSON array for one shop: existing review rows are
 * deleted first, then each review object becomes a ContentValues row tagged with the shop id and a
 * write timestamp, and all rows go in with one bulk insert.
 */
package com.obvaza.store;

import android.content.ContentValues;
import android.content.Context;

import com.obvaza.provider2.ReviewTable;
import com.obvaza.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReviewWriter {

    public static final String TAG = "d";

    private Context context;

    public ReviewWriter(Context context) {
        this.context = context;
    }

    public boolean writeReviews
            (JSONArray reviews, String shopId) throws JSONException {
        // Only a null array returns false; an empty array still clears the table and returns true.
        if (reviews == null) {
            return false;
        }

        // The delete has no selection, so reviews of every shop are removed, not only those of
        // shopId.
        context.getContentResolver()
                .delete(ReviewTable.getContentUri("com.obvaza"), null, null);

        List<ContentValues> values = new ArrayList<ContentValues>();

        ContentValues tmpValue;

        for (int i = 0; i < reviews.length(); i++) {
            tmpValue = new ContentValues();
            JSONObject review = reviews.getJSONObject(i);

            if (review.has("author_name")) {
                tmpValue.put("REVIEW_author", review.getString("author_name"));
            }
            if (review.has("text")) {
                tmpValue.put("REVIEW_TEXT", review.getString("text"));
            }

            if (review.has("aspects")) {
                JSONArray aspects = JsonUtils.getNestedObject(review, "aspects");
                // When several aspects carry a rating, each put overwrites the previous one, so
                // the last rated aspect wins.
                for (int j = 0; j < aspects.length(); j++) {
                    if (aspects.getJSONObject(j).has("rating")) {
                        tmpValue.put("REVIEW_RATE",
                                aspects.getJSONObject(j).getDouble("rating"));
                    }
                }
            }

            if (review.has("time")) {
                // Stored in milliseconds, as ReviewCursorAdapter reads it.
                Date date = new Date(review.getInt("time") * 1000L);
                tmpValue.put("REVIEW_TIME", date.getTime());
            }
            //setting time stamp
            tmpValue.put("REVIEW_time_stamp", System.currentTimeMillis());
            //setting shop id
            tmpValue.put("REVIEW_SHOP_id", shopId);

            values.add(tmpValue);
        }

        if (values.size() != 0) {
            context.getContentResolver().bulkInsert(ReviewTable.getContentUri("com.obvaza"),
                    values.toArray(new ContentValues[values.size()]));
        }

        return true;
    }
}
