/*
 * Saves a location picked in the dialog. When the name differs from the starting value, it adds
 * the name to the stored location list and sends a CHT_location update through the activity.
 */
package com.obvaza.activity;

import android.content.ContentValues;

import com.obvaza.callback.NameCountCallback;
import com.obvaza.util.LocationPrefs;

class LocationSelectedListener implements NameCountCallback {

  final LocationPickClickListener parent;
  final String oldLocation;
  final LocationPrefs locationStore;

  LocationSelectedListener(LocationPickClickListener listener, String location, LocationPrefs prefs) {
    parent = listener;
    oldLocation = location;
    locationStore = prefs;
  }

  @Override public void onNameCount(String name, int count) {
    // avoid extra db calls if location was not changed
    if (!oldLocation.equals(name)) {
      ContentValues values = new ContentValues();
      locationStore.addItem(name);
      values.put("CHT_location", name);
      parent.activity.sendSyncRequest(values);
    }
  }

}
