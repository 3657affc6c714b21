/*
 * Runs the OBD code search. onCreateLoader turns the "str" argument into a case-insensitive
 * substring filter over code, title and description. Each finished cursor is swapped into the
 * activity's result adapter, and the adapter is emptied again when the loader resets.
 */
package com.obvaza.activity;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.obvaza.provider2.Obd2Table;

import java.util.Locale;

class ObdSearchLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    
    final ObdCodeSearchActivity activity;
    
    ObdSearchLoaderCallbacks(ObdCodeSearchActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onLoadFinished(Loader loader, Object data) {
        setResults(loader, (Cursor) data);
    }
    
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // args must not be null. A null "str" leaves the filter null, so every row is loaded.
        String str = args.getString("str");
        String filter = null;
        if (str != null) {
            // The term is uppercased and wrapped in % wildcards, then quoted by sqlEscapeString so
            // a quote in the input cannot end the string. For example, ab'c becomes '%AB''C%'.
            String pattern = DatabaseUtils.sqlEscapeString('%' + str.toUpperCase(Locale.getDefault()) + '%');
            StringBuilder builder = new StringBuilder();
            builder.append("UPPER(");
            builder.append("Obd2Code");
            builder.append(")");
            builder.append(" LIKE (");
            builder.append(pattern);
            builder.append(") OR ");
            builder.append("UPPER(");
            builder.append("Obd2Title");
            builder.append(")");
            builder.append(" LIKE (");
            builder.append(pattern);
            builder.append(") OR ");
            builder.append("UPPER(");
            builder.append("Obd2Desc");
            builder.append(")");
            builder.append(" LIKE (");
            builder.append(pattern);
            builder.append(")");
            // For "p03" the filter reads UPPER(Obd2Code) LIKE ('%P03%') OR UPPER(Obd2Title) LIKE
            // ('%P03%') OR UPPER(Obd2Desc) LIKE ('%P03%').
            filter = builder.toString();
        }
        return new CursorLoader(
                activity, 
                Obd2Table.getContentUri("com.obvaza"), 
                null,
                filter,
                null,
                null);
    }
    
    public void setResults(Loader<Cursor> loader, Cursor cursor) {
        if (activity.resultAdapter != null) {
            // swapCursor does not close the previous cursor, leaving that to the loader that owns
            // it.
            activity.resultAdapter.swapCursor(cursor);
        }
    }
    
    @Override
    public void onLoaderReset(Loader loader) {
        if (activity.resultAdapter != null) {
            // The reference is dropped before the loader closes its cursor, so the list never
            // reads a closed cursor.
            activity.resultAdapter.swapCursor(null);
        }
    }
}
