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
 * Loads city and highway mileage of one car, shows both and saves them back to the car record.
 */
class MpgLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    
    final MyCarDetailActivity activity;
    final String carId;
    
    MpgLoaderCallbacks(MyCarDetailActivity activity, String carId) {
        this.activity = activity;
        this.carId = carId;
    }

    @Override
    public void onLoadFinished(Loader loader, Object cursor) {
        applyMpg(loader, (Cursor) cursor);
    }
    
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        final String[] projection = new String[] { 
                "Car_cityMpg", 
                "Car_highMpg"
        };
        final String selection = activity.buildNameClause(carId);
        return new CursorLoader(
                activity, 
                CarTable.getContentUri("com.obvaza"), 
                projection, 
                selection, 
                null, 
                null);
    }
    
    /**
     * Only cityMpgView is checked before both views are set. Unlike the maker and type loaders,
     * there is no null check, so null values are shown and saved as they come. A loader's cursor
     * is left to the loader; any other cursor is closed in all cases.
     */
    public void applyMpg(Loader<Cursor> loader, Cursor cursor) {
        try {
            if (cursor.moveToFirst() && this.activity.cityMpgText != null) {
                String citySpi = cursor.getString(cursor.getColumnIndex("Car_cityMpg"));
                String highSpi = cursor.getString(cursor.getColumnIndex("Car_highMpg"));
                this.activity.cityMpgText.setText(citySpi);
                this.activity.highMpgText.setText(highSpi);
                
                ContentValues values = new ContentValues();
                values.put("CCT_Car_cityMpg", citySpi);
                values.put("CCT_Car_highMpg", highSpi);
                activity.saveCarValues(values, true);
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
