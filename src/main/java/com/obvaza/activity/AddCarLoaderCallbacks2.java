/*
 * Looks up a car by the name typed into the activity's name field and copies that car's stored
 * city and highway MPG into the activity's MPG inputs. onCreateLoader builds the query from the
 * current name text. The loader manager then delivers the cursor to onLoadFinished, which hands it
 * to loadCursorValues to fill the fields. loadCursorValues can also be called directly with a null
 * loader, and in that case it closes the cursor itself.
 */
package com.obvaza.activity;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.obvaza.provider2.CarTable;

class AddCarLoaderCallbacks2 implements LoaderManager.LoaderCallbacks<Cursor> {
	final AddCarActivity activity;

	AddCarLoaderCallbacks2(AddCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor c) {
		loadCursorValues(loader, c);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle b) {
		String[] projection = { "Car_cityMpg", "Car_highMpg" };
		// The trimmed name is quoted by sqlEscapeString, which doubles any inner quotes, so it can
		// be inlined into the selection. The name is read at the moment the loader is created.
		String selection = "Car_name = "
				+ DatabaseUtils.sqlEscapeString(activity.nameView.getText().toString().trim());
		Uri uri = CarTable.getContentUri("com.obvaza");
		return new CursorLoader(activity, uri, projection, selection, null, null);
	}

	public void loadCursorValues(Loader<Cursor> loader, Cursor c) {
		try {
			// An empty cursor leaves both fields untouched, and only the first row is used when
			// several cars share the name.
			if (c.moveToFirst()) {
				if (activity.mpgCityView != null) {
					String cityMpg = c.getString(c.getColumnIndex("Car_cityMpg"));
					String highMpg = c.getString(c.getColumnIndex("Car_highMpg"));
					
					// Only fill in MPG fields that are empty or not positive
					if (activity.mpgCityView.getText().toString().trim().length() == 0 ||
							(activity.mpgCityView.getText().toString().trim().length() > 0
							&& Integer.parseInt(activity.mpgCityView.getText().toString().trim()) <= 0)) {
						// This branch runs for a blank value or one that parses to zero or less,
						// such as "" or "-3"; a value like "25" is kept.
						activity.mpgCityView.setText(cityMpg);
					}
					
					// A non-integer entry such as "24.5" makes parseInt throw, and the exception
					// ends the method. If that happens in the city check, the highway field is not
					// filled either.
					if (activity.mpgHighView.getText().toString().trim().length() == 0 ||
							(activity.mpgHighView.getText().toString().trim().length() > 0
							&& Integer.parseInt(activity.mpgHighView.getText().toString().trim()) <= 0)) {
						activity.mpgHighView.setText(highMpg);
					}
				}
			}
		} catch (Exception e) {
			
		} finally {
			// A cursor not owned by a loader is closed here, even when parsing fails.
			if (loader == null) {
				c.close();
			}
		}
	}

	/**
	 * No cursor reference is held by this class, so there is nothing to release on reset.
	 */
	@Override
	public void onLoaderReset(Loader<Cursor> loader) {

	}
}
