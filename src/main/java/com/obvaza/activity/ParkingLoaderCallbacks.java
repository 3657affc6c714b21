/*
 * Queries every stored parking row with all its columns, sorted by date and then time, newest
 * first. The cursor is swapped into the activity's adapter, and the screen moves from its loading
 * views to the list or the empty message.
 */
package com.obvaza.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;

import com.obvaza.provider2.ParkingTable;

/**
 * Loads the saved parking spots, newest first, into the list.
 */
class ParkingLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {

    private final ParkingActivity activity;

    ParkingLoaderCallbacks(ParkingActivity activity) {
        this.activity = activity;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CursorLoader(activity, ParkingTable.getContentUri("com.obvaza"), null, null, null,
                "ParkingDate DESC, ParkingTime DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        activity.adapter.swapCursor(cursor);
        activity.loadingView.setVisibility(View.GONE);
        activity.progressView.setVisibility(View.GONE);
        // The empty text shows for a null cursor or a cursor with zero rows, and hides otherwise.
        activity.emptyText.setVisibility(cursor == null || cursor.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Releases the cursor that the loader is closing. The loading and empty views are left as
        // they are.
        activity.adapter.swapCursor(null);
    }
}
