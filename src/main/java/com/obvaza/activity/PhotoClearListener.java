/*
 * Clears one of five photo slots on a long press. The pressed view is matched against photo1View
 * to photo5View, and the matching column of the car row is set to null through the content
 * resolver. The activity is then refreshed. The write goes straight to the provider URI, not
 * through saveCarValues.
 */
package com.obvaza.activity;

import android.content.ContentValues;
import android.view.View;

import com.obvaza.provider2.MyCarTable;

class PhotoClearListener implements View.OnLongClickListener {
    final MyCarDetailActivity activity;

    PhotoClearListener(MyCarDetailActivity myCarDetailActivity) {
        activity = myCarDetailActivity;
    }

    @Override
    public boolean onLongClick(View v) {
        // Views are compared in order. A view that matches none of the five skips every update but
        // still triggers the refresh.
        if (v.equals(activity.photo1View)) {
            ContentValues values = new ContentValues();
            values.putNull("CCT_Car_photo_1");
            // The where clause limits the update to rows whose CCT_id equals carId.
            String where = "CCT_id=" + activity.carId;
            activity.getContentResolver().update(MyCarTable.getContentUri("com.obvaza"), values, where, null);
        } else if (v.equals(activity.photo2View)) {
            ContentValues values = new ContentValues();
            values.putNull("CCT_Car_photo_2");
            String where = "CCT_id=" + activity.carId;
            activity.getContentResolver().update(MyCarTable.getContentUri("com.obvaza"), values, where, null);
        } else if (v.equals(activity.photo3View)) {
            ContentValues values = new ContentValues();
            values.putNull("CCT_Car_photo_3");
            String where = "CCT_id=" + activity.carId;
            activity.getContentResolver().update(MyCarTable.getContentUri("com.obvaza"), values, where, null);
        } else if (v.equals(activity.photo4View)) {
            ContentValues values = new ContentValues();
            values.putNull("CCT_Car_photo_4");
            String where = "CCT_id=" + activity.carId;
            activity.getContentResolver().update(MyCarTable.getContentUri("com.obvaza"), values, where, null);
        } else if (v.equals(activity.photo5View)) {
            ContentValues values = new ContentValues();
            values.putNull("CCT_Car_photo_5");
            String where = "CCT_id=" + activity.carId;
            activity.getContentResolver().update(MyCarTable.getContentUri("com.obvaza"), values, where, null);
        }

        activity.onRefresh();
        // Returning true marks the long press as consumed, so no normal click follows it.
        return true;
    }
}
