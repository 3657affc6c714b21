/*
 * Converts a typed address to coordinates off the UI thread. On success it saves them as the
 * latitude and longitude preferences that AddressLookupTask later reads, then calls
 * activity.onFinished.
 */
package com.obvaza.activity;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.obvaza.util.AppLogger;
import com.google.android.gms.maps.model.LatLng;

class GeocodeAddressTask extends AsyncTask<Void, Void, LatLng> {

  final SearchShopsByTypeActivity activity;
  String address;

  public GeocodeAddressTask(SearchShopsByTypeActivity act, String s) {
    activity = act;
    address = s;
  }

  @Override
  protected void onPreExecute() {
    // NO-OP
  }

  @Override
  protected LatLng doInBackground(Void... params) {
    // geocodeAddress and parseLatLng both run on the background thread, and a null result counts
    // as a failed conversion.
    LatLng location = activity.parseLatLng(activity.geocodeAddress(address));
    return location;
  }

  @Override
  protected void onPostExecute(LatLng location) {
    showLocation(location);
  }

  /**
   * Stores the given location in the preferences, or shows an error
   * Toast if location is null
   */
  protected void showLocation(LatLng location) {
    // This dialog belongs to the activity and is closed on every outcome, before either early
    // return.
    if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
      activity.progressDialog.dismiss();
    }
    if (!activity.isResumed()) {
      return;
    }
    if (location == null) {
      Toast.makeText(activity.getApplicationContext(),
          "Error. Can't convert address to geo location", Toast.LENGTH_LONG).show();
      return;
    }

    SharedPreferences.Editor editor = activity.preferences.edit();
    // The doubles are narrowed to float to match the float preferences; apply updates the
    // in-memory values at once, so the log below already sees them.
    editor.putFloat("latitude", (float)location.latitude);
    editor.putFloat("longitude", (float)location.longitude);
    editor.apply();

    AppLogger.logError("Location",
        String.valueOf(activity.preferences.getFloat("latitude", 0.0f) + ", "
            + activity.preferences.getFloat("longitude", 0.0f)));
    activity.onFinished();

  }

}
