package com.obvaza.activity;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.obvaza.provider2.CarTable;
import com.obvaza.util.AppLogger;

/**
 * Loads the type of one car, shows it in typeView and saves it back to the car record.
 */
class CarTypeLoaderCallbacks2 implements LoaderManager.LoaderCallbacks {
    
    final MyCarDetailActivity activity;
    final String carId;
    
    CarTypeLoaderCallbacks2(MyCarDetailActivity activity, String carId) {
        this.activity = activity;
        this.carId = carId;
    }

    @Override
    public void onLoadFinished(Loader loader, Object cursor) {
        applyCarType(loader, (Cursor) cursor);
    }
    
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        final String[] projection = new String[] { "Car_type" };
        final String selection = activity.buildNameClause(carId);
        
        // No sort order is given, so with several matching rows the first row the provider returns
        // is used.
        return new CursorLoader(
                activity, 
                CarTable.getContentUri("com.obvaza"), 
                projection, 
                selection, 
                null, 
                null);
    }
    
    /**
     * Nothing happens on an empty cursor, a missing type view or a null type. A loader's cursor
     * is left to the loader; any other cursor is closed, even when an exception is caught.
     */
    public void applyCarType(Loader<Cursor> loader, Cursor cursor) {
        try {
            if (cursor.moveToFirst() && activity.typeText != null) {
                String car_type = cursor.getString(cursor.getColumnIndex("Car_type"));
                if (car_type != null) {
                    activity.typeText.setText(car_type);
                    
                    ContentValues values = new ContentValues();
                    values.put("CCT_Car_type", car_type);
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
