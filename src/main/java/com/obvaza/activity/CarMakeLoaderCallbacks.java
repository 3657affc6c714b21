/*
 * Loads the maker for the car name typed into AddCarActivity and writes it into the activity's
 * maker field. onCreateLoader builds a CursorLoader over the car table, filtered by the trimmed
 * name when one is present. The loader manager then calls onLoadFinished, which hands the cursor
 * to populateCarMake. Only the first row's maker is used, and only when makerView exists.
 */
package com.obvaza.activity;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.util.Log;
import android.support.v4.app.LoaderManager.LoaderCallbacks;

import com.obvaza.provider2.CarTable;

class CarMakeLoaderCallbacks implements LoaderCallbacks<Cursor> {
    
    final AddCarActivity activity;
    CarMakeLoaderCallbacks(AddCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadFinished(android.support.v4.content.Loader<Cursor> loader, Cursor cursor) {
        populateCarMake(loader, cursor);
    }

    @Override
    public void onLoaderReset(android.support.v4.content.Loader<Cursor> cursor) {
        // no op
    }

    @Override
    public android.support.v4.content.Loader<Cursor> onCreateLoader(int arg0, Bundle arg1) {

        final String[] projection = {
                "Car_maker"
        };

        String selection = null;

        // With no name view or a blank name, selection stays null and every car row is queried.
        // The name is quoted with sqlEscapeString, so quotes inside it stay part of the value
        // instead of ending the string in the clause.
        if (activity.nameView != null && activity.nameView.getText().toString().trim().length() > 0) {
            selection = "Car_name = " + DatabaseUtils.sqlEscapeString(activity.nameView.getText().toString().trim());
        }

        // Case-insensitive ascending order decides which maker comes first, and only that first
        // row is shown.
        String sortOrder = "Car_maker COLLATE NOCASE ASC";

        android.support.v4.content.CursorLoader loader = new android.support.v4.content.CursorLoader(activity,
                CarTable.getContentUri("com.obvaza"), projection, selection, null, sortOrder);

        return loader;
    }

    public void populateCarMake(android.support.v4.content.Loader<Cursor> loader, Cursor cursor) {
        try {
            
            // An empty result leaves makerView unchanged.
            if (!cursor.moveToFirst()) return;

            if (activity.makerView != null) {
                activity.makerView.setText(cursor.getString(cursor.getColumnIndex("Car_maker")));
            }

        } catch (Exception e) {
            Log.e("CarMakeLoaderCallbacks", "Could not read car maker from cursor", e);
        } finally {
            // A cursor delivered by a loader is owned and closed by that loader; any other cursor
            // is closed here even on failure.
            if (loader == null) {
                cursor.close();
            }
        }
    }
}
