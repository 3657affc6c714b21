package com.obvaza.adapter;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

/**
 * On a marker click, passes the marker's position in a maps URL to whichever app handles
 * ACTION_VIEW.
 */
class MarkerClickListener implements com.google.android.gms.maps.e {
  final ParkingCursorAdapter parkingAdapter;

  MarkerClickListener(ParkingCursorAdapter adapter) {
    this.parkingAdapter = adapter;
  }

  @Override
  public void a(Marker marker) {
    LatLng loc = marker.getPosition();
    Intent myIntent = new Intent(Intent.ACTION_VIEW,
        Uri.parse("http://maps.google.com/maps?f=d&daddr="+loc.a+","+loc.b+")"));
    parkingAdapter.mContext.startActivity(myIntent);
  }
}
