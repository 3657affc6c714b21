/*
 * Replaces the car table with the cars in a JSON array: importCars turns each object into
 * ContentValues, then deletes every existing car row through the content resolver and bulk-inserts
 * the new set. All parsing happens before the delete, so a JSONException from a missing or
 * mistyped required key leaves the stored table as it was. loadExistingCarIds reads the ids
 * already stored and closes its cursor in every case.
 */
package com.obvaza.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.obvaza.R;
import com.obvaza.provider2.CarTable;
import com.obvaza.util.AppLogger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Loads car data from a JSON array into the DB.
 */
@Deprecated
public class CarDataLoader {

    public static final String TAG = "a";
    private Context context;

    public CarDataLoader(Context context) {
        this.context = context;
    }

    public void importCars(JSONArray jsonArray) throws Exception {
        // A null array is logged and raised as a plain Exception before anything touches the
        // table.
        if (jsonArray == null) {
            AppLogger.logError(TAG, "Cannot process null JSONArray");
            throw new Exception(TAG + ": Cannot process null JSONArray");
        }

        // The table is replaced below, so only ids taken from this array count as duplicates: a
        // repeated Car_id in the array is used once.
        ArrayList<Integer> carIDs = new ArrayList<>();
        ContentValues[] contentValues = new ContentValues[jsonArray.length()];
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject carObj = jsonArray.getJSONObject(i);
            int carID = carObj.getInt("Car_id");
            if (!carIDs.contains(carID)) {
                ContentValues values = new ContentValues();
                values.put("Car_id", carID);
                values.put("Car_maker", carObj.getString("Car_maker"));
                values.put("Car_model", carObj.getString("Car_model"));
                // Car_name is the one optional field, defaulting to the localized unknown label;
                // every other key uses a getter that throws when it is absent or of the wrong
                // type.
                values.put("Car_name", carObj.optString("Car_name", context.getString(R.string.label_unknown)));
                values.put("Car_type", carObj.getString("Car_type"));
                values.put("Car_weight", carObj.getInt("Car_weight"));
                values.put("Car_displacement", carObj.getDouble("Car_displacement"));
                values.put("Car_gas", carObj.getString("Car_gas"));
                values.put("Car_hp", carObj.getString("Car_hp"));
                values.put("Car_torque", carObj.getString("Car_torque"));
                values.put("Car_cityMpg", carObj.getInt("Car_cityMpg"));
                values.put("Car_highMpg", carObj.getInt("Car_highMpg"));
                values.put("Car_desc", carObj.getString("Car_desc"));
                contentValues[i] = values;

                carIDs.add(carID);
            }
        }
        //delete all current Car records
        this.context.getContentResolver().delete(CarTable.getContentUri("com.obvaza"), null, null);
        this.context.getContentResolver().bulkInsert(CarTable.getContentUri("com.obvaza"), contentValues);
    }

    private ArrayList<Integer> loadExistingCarIds() {
        ArrayList<Integer> carIDs = new ArrayList<>();

        Cursor c = null;

        // The finally block closes the cursor even if reading a row throws; a null cursor from the
        // query just gives an empty list.
        try {
            c = this.context.getContentResolver().query(CarTable.getContentUri("com.obvaza"),
                            CarTable.idProjection, null, null, null);
            if (c != null) {
                c.moveToPosition(-1);
                while (c.moveToNext()) {
                    int carID = c.getInt(c.getColumnIndex("Car_id"));
                    carIDs.add(carID);
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return carIDs;
    }
}
