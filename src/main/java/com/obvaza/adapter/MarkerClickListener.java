/*
 * Handles taps on a map marker's info window. It builds a directions URL whose destination is the
 * marker's latitude and longitude, and starts a view intent for that URL from the adapter's
 * context.
 */
package com.obvaza.adapter;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

class MarkerClickListener implements com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener {
  final ParkingCursorAdapter parkingAdapter;

  MarkerClickListener(ParkingCursorAdapter adapter) {
    this.parkingAdapter = adapter;
  }

  @Override
  public void onInfoWindowClick(Marker marker) {
    LatLng loc = marker.getPosition();
    Intent myIntent = new Intent(Intent.ACTION_VIEW,
        Uri.parse("http://maps.google.com/maps?f=d&daddr="+loc.latitude+","+loc.longitude));
    parkingAdapter.getContext().startActivity(myIntent);
  }
}
