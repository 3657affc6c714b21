/*
 * Fills the AddCarActivity type field with the car type stored for the typed car name.
 * onCreateLoader queries the Car_type column of rows whose name equals the trimmed input, with no
 * sort order. onLoadFinished passes the resulting cursor to populateCarType, which reads only the
 * first row.
 */
package com.obvaza.activity;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;

import com.obvaza.provider2.CarTable;

class CarTypeLoaderCallbacks implements LoaderCallbacks<Cursor> {
    
    final AddCarActivity activity;
    CarTypeLoaderCallbacks(AddCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadFinished(android.support.v4.content.Loader<Cursor> loader, Cursor cursor) {
        populateCarType(loader, cursor);
    }

    @Override
    public void onLoaderReset(android.support.v4.content.Loader<Cursor> arg0) {
        // no op
    }

    @Override
    public android.support.v4.content.Loader<Cursor> onCreateLoader(int arg0, Bundle arg1) {

        final String[] projection = {
                "Car_type"
        };

        // Unlike the maker query, this one always filters, so nameView must be non-null when the
        // loader is created. A blank name still yields a filter, which matches only rows whose
        // name equals it.
        String selection = "Car_name = " + DatabaseUtils.sqlEscapeString(activity.nameView.getText().toString().trim());

        android.support.v4.content.CursorLoader loader = new android.support.v4.content.CursorLoader(activity,
                CarTable.getContentUri("com.obvaza"), projection, selection, null, null);
        return loader;
    }

    public void populateCarType(android.support.v4.content.Loader<Cursor> loader, Cursor cursor) {
        try {
            // An empty result leaves typeView unchanged.
            if (!cursor.moveToFirst()) return;

            if (activity.typeView != null) {
                String type = cursor.getString(cursor.getColumnIndex("Car_type"));
                // A null type in the first row leaves the current text in place rather than
                // clearing it.
                if (type != null)
                    activity.typeView.setText(type);
            }
        } catch (Exception e) {
        } finally {
            // A cursor delivered by a loader is owned and closed by that loader; any other cursor
            // is closed here even on failure.
            if (loader == null) {
                cursor.close();
            }
        }
    }
}
