/*
 * Keeps the parking adapter's zoom field equal to the map camera's zoom on every camera change, so
 * the next marker redraw in bindView reuses the zoom the user last chose.
 */
package com.obvaza.adapter;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;

class CameraZoomListener implements GoogleMap.OnCameraChangeListener {
  final ParkingCursorAdapter parkingAdapter;

  CameraZoomListener(ParkingCursorAdapter adapter) {
    this.parkingAdapter = adapter;
  }

  @Override
  public void onCameraChange(CameraPosition cameraPosition) {
    parkingAdapter.zoom = cameraPosition.zoom;
  }
}
