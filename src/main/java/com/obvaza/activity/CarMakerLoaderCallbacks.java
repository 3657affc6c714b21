/*
 * Loads the maker of the car matched by a name clause from the car catalogue provider, shows it on
 * the car detail screen and copies it into the car's own record. onCreateLoader builds a cursor
 * loader sorted by maker, case-insensitively. onLoadFinished hands its cursor to applyCarMaker.
 * applyCarMaker may also be called directly with a null loader, and it then closes the cursor
 * itself.
 */
package com.obvaza.activity;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.obvaza.provider2.CarTable;
import com.obvaza.util.AppLogger;

class CarMakerLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    
    final MyCarDetailActivity activity;
    final String carId;
    
    CarMakerLoaderCallbacks(MyCarDetailActivity activity, String carId) {
        this.activity = activity;
        this.carId = carId;
    }

    @Override
    public void onLoadFinished(Loader loader, Object cursor) {
        applyCarMaker(loader, (Cursor) cursor);
    }
    
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Only the maker column is fetched. The ascending case-insensitive order decides which row
        // moveToFirst lands on when several rows match.
        String[] projection = new String[] { "Car_maker" };
        String selection = activity.buildNameClause(carId);
        // Now create and return a CursorLoader that will take care of
        // creating a Cursor for the data being displayed.
        return new CursorLoader(
                activity,
                CarTable.getContentUri("com.obvaza"),
                projection,
                selection,
                null,
                "Car_maker COLLATE NOCASE ASC");
    }
    
    public void applyCarMaker(Loader<Cursor> loader, Cursor cursor) {
        try {
            // An empty cursor or a missing maker view leaves both the screen and the record
            // untouched.
            if (cursor.moveToFirst() && activity.makerText != null) {
                String car_maker = cursor.getString(cursor.getColumnIndex("Car_maker"));
                // A null maker is neither shown nor saved.
                if (car_maker != null) {
                    activity.makerText.setText(car_maker);
                    
                    ContentValues values = new ContentValues();
                    values.put("CCT_Car_maker", car_maker);
                    // The maker goes into the record's CCT_Car_maker column through the activity's
                    // shared save method, with the same true flag the other change handlers pass.
                    activity.saveCarValues(values, true);
                }
            }
        } catch (Exception ex) {
            AppLogger.logError(MyCarDetailActivity.TAG, ex.toString());
        } finally {
            // A cursor delivered by a loader is owned and closed by that loader; any other cursor
            // is closed here even on failure.
            if (loader == null) {
                cursor.close();
            }
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }
}
