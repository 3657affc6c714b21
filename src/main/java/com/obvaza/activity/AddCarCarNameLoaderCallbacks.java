/*
 * Supplies car names to the add-car screen's autocomplete field from the car content provider.
 * onCreateLoader builds a query that reads only the name column, sorted without regard to case.
 * When the maker field holds non-blank text, the query is narrowed to that maker. When the load
 * finishes, populateCarNames copies the names into a simple list adapter. It does this only while
 * the field's tag is the Integer 0.
 */
package com.obvaza.activity;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.Log;
import android.widget.ArrayAdapter;

import com.obvaza.provider2.CarTable;

import java.util.ArrayList;

class AddCarCarNameLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {
   final AddCarActivity activity;

   AddCarCarNameLoaderCallbacks(AddCarActivity addCarActivity) {
      this.activity = addCarActivity;
   }

   @Override
   public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
      populateCarNames(loader, data);
   }

   @Override
   public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
      // The projection holds only the name column, so populateCarNames can read just that column.
      String[] projection = new String[]{
         "Car_name"
      };

      String where = null;

      // restrict the names to the entered maker, if any
      if (activity.makerView != null && activity.makerView.getText().toString().trim().length() > 0) {
         String makerName = activity.makerView.getText().toString();
         where = "Car_maker = " + DatabaseUtils.sqlEscapeString(makerName);
      }

      // COLLATE NOCASE sorts "audi" next to "Audi" instead of after every upper-case name.
      return new CursorLoader(activity, CarTable.getContentUri("com.obvaza"), projection, where, null, "Car_name COLLATE NOCASE ASC");
   }

   public void populateCarNames(Loader<Cursor> loader, Cursor data) {
      try {
         // A null tag fails here when it is unboxed, and the catch below swallows and logs that
         // failure. Any tag other than 0 leaves the current adapter in place.
         if (activity.autoCompleteField == null || ((Integer) activity.autoCompleteField.getTag()) != 0) {
            return;
         }

         ArrayList<String> makeList = new ArrayList<>(data.getCount());
         // Rewinds to before the first row, so every row is read even if the cursor was moved
         // earlier.
         data.moveToPosition(-1);
         while (data.moveToNext()) {
            makeList.add(data.getString(data.getColumnIndex("Car_name")));
         }

         ArrayAdapter<String> adapter1 = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, makeList.toArray(new String[makeList.size()]));
         activity.autoCompleteField.setAdapter(adapter1);
         activity.autoCompleteField.setInputType(android.text.InputType.TYPE_TEXT_FLAG_CAP_WORDS);
      } catch (Exception e) {
         // Any failure while building the adapter is only logged, and the field keeps its previous
         // suggestions.
         Log.e(AddCarActivity.TAG4, e.toString());
      }
   }

   @Override
   public void onLoaderReset(Loader<Cursor> loader) {
   }
}
