/*
 * Uploads the stored order of each car's repair lists to v4 "syncrepaircomponentsorder". For each
 * car with a positive id, it reads RepairCarId, RepairListID and RepairListOrder rows from
 * RepairListTable. Each row becomes a Car_id, List_id, List_order object in one flat array.
 */
package com.obvaza.api;

import android.content.Context;
import android.database.Cursor;

import com.obvaza.application.ObvaZaApplication;
import com.obvaza.application.ServiceLocator;
import com.obvaza.provider.DatabaseManager;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncRepairOrderRequest extends ApiRequest {

    public SyncRepairOrderRequest(long syncTimestamp) {

        setAction(RequestUrls.buildV4Url("syncrepaircomponentsorder"));
        int userId = ServiceLocator.getUserSession().getUserId();

        putInt("Cus_id", userId);
        try {
            // A JSONException only prints its trace and leaves "list" out; the timestamp is still
            // added.
            putJsonObject("list", buildRepairOrderList(ObvaZaApplication.getInstance(), userId));
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        putDouble("syncTimestamp", syncTimestamp);
    }

    private JSONArray buildRepairOrderList(Context ctx, long userId) throws JSONException {
        JSONArray array = new JSONArray();

        String[] columns = new String [] {
                "RepairCarId",
                "RepairListID",
                "RepairListOrder"
        };

        for (long carId : ServiceLocator.getCarManager().getCarIds()) {

            if (carId <= 0) continue;

            // For example, car 7 gives the filter "RepairCarId=7".
            String selection = "RepairCarId=" + String.valueOf(carId);

            // RepairListID is given for grouping and in the ascending order clause, so each car's
            // rows come out in list-id order.
            Cursor cursor = DatabaseManager.getInstance(ctx).query(
                    "RepairListTable",
                    columns,
                    selection,
                    null,
                    "RepairListID",
                    null,
                    "RepairListID ASC");

            // Placing the cursor before the first row lets the moveToNext loop start at row one.
            cursor.moveToPosition(-1);

            while (cursor.moveToNext()) {

                JSONObject object = new JSONObject();
                object.put("Car_id",
                        cursor.getLong(cursor.getColumnIndex("RepairCarId")));
                object.put("List_id",
                        cursor.getLong(cursor.getColumnIndex("RepairListID")));
                object.put("List_order",
                        cursor.getLong(cursor.getColumnIndex("RepairListOrder")));

                array.put(object);
            }
            cursor.close();
        }

        return array;
    }

    @Override
    public boolean requiresLogin() {
        return true;
    }
}
