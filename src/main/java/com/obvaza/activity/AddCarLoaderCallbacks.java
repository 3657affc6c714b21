/*
 * Loads the Car_model column from the car content provider, filtered by the maker typed in the
 * activity's maker field, and turns the rows into the dropdown list of the activity's autocomplete
 * field. onCreateLoader builds the query, the loader hands the cursor to onLoadFinished, and
 * fillModelAdapter copies each model into a new ArrayAdapter. Both steps read the activity's views
 * when they run, so the maker text and the field's tag at those moments decide the result.
 */
package com.obvaza.activity;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.InputType;
import android.util.Log;
import android.widget.ArrayAdapter;

import com.obvaza.provider2.CarTable;

import java.util.ArrayList;
import java.util.List;

class AddCarLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    final AddCarActivity activity;
    AddCarLoaderCallbacks(AddCarActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onLoadFinished(Loader loader, Object data) {
        fillModelAdapter(loader, (Cursor) data);
    }
    @Override
    public Loader<Cursor> onCreateLoader(int loaderId, Bundle args) {
        String[] projection = new String[] {"Car_model"};
        // if maker is empty, get all cars
        String selection = null;
        // The maker is trimmed and then quoted by sqlEscapeString, so the input "  O'Neil "
        // becomes the clause Car_maker = 'O''Neil'.
        if (activity.makerView != null && activity.makerView.getText().toString().trim().length() > 0) {
            selection = "Car_maker = " + DatabaseUtils.sqlEscapeString(activity.makerView.getText().toString().trim());
        }
        Uri baseUri = CarTable.getContentUri("com.obvaza");
        // models sorted case-insensitively
        return new CursorLoader(activity, baseUri, projection, selection, null,
                "Car_model COLLATE NOCASE ASC");
    }
    /** Models for selected maker */
    public void fillModelAdapter(Loader<Cursor> loader, Cursor cursor) {
        try {
            if (activity.autoCompleteField == null) return;
            // Only a field whose tag is the Integer 1 gets the model list, and any other tag
            // returns without touching the adapter. With no tag at all, the unboxing throws, and
            // the catch below logs it.
            Integer id = (Integer) activity.autoCompleteField.getTag();
            if (id != 1)
                return;
            List<String> models = new ArrayList<String>(cursor.getCount());
            // Rewinding to -1 makes the loop start at the first row even if the cursor was read
            // before.
            cursor.moveToPosition(-1);
            while (cursor.moveToNext()) {
                String model = cursor.getString(cursor.getColumnIndex("Car_model"));
                models.add(model);
            }
            // Fill autocomplete with models
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
                    android.R.layout.simple_dropdown_item_1line,
                    models.toArray(new String[models.size()]));
                activity.autoCompleteField.setAdapter(adapter);
                activity.autoCompleteField.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        } catch (Exception e) {
            Log.e(AddCarActivity.TAG4, e.toString());
        }

    }
    @Override
    public void onLoaderReset(Loader loader) {
    }
}
