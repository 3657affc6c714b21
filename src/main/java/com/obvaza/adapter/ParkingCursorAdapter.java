/*
 * Binds parking records to list rows and drives a GoogleMap from the current selection. initMap
 * attaches the map and registers listeners that keep zoom current and open directions from info
 * windows. Until it is called, map is null and bindView only logs for the selected row. Binding
 * the row at selectedPosition clears the map, centres the camera on that record and adds one
 * marker. drawRoute overlays a single polyline after removing the previous one, and a delete mode
 * flag shows a delete button on each row, wired to DeleteClickListener.
 */
package com.obvaza.adapter;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.object.ParcelableGeoPoint;
import com.obvaza.settings.DateHelper;
import com.obvaza.util.AppLogger;
import com.obvaza.util.ViewUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.List;

/**
 * ParkingCursorAdapter is an adapter to show parking records.
 */
public class ParkingCursorAdapter extends CursorAdapter {
  /**
   * Cursor position of the highlighted record; starts at the first row.
   */
  private int selectedPosition = 0;
  private boolean deleteMode = false;
  /**
   * Only the latest route is kept, so it can be removed before the next is drawn.
   */
  private Polyline polyline;
  public static final String TAG = "an";
  /**
   * Camera zoom used when the selected record is shown; starts at 15 and is overwritten by
   * CameraZoomListener on each camera change.
   */
  float zoom = 15;
  private GoogleMap map;

  public ParkingCursorAdapter(Context context, Cursor c, int flags) {
    super(context, c, flags);
  }

  public void clearMap() {
    if (map != null) {
      map.clear();
    }
  }

  public void setSelectedPosition(int index) {
    selectedPosition = index;
    // Rebinding the visible rows is what moves the marker and camera to the newly selected record.
    notifyDataSetChanged();
  }

  public int getSelectedPosition() {
    return selectedPosition;
  }

  /**
   * Exposes CursorAdapter's mContext to the listener classes in this package.
   */
  Context getContext() {
    return mContext;
  }

  public boolean toggleDeleteMode() {
    // Each toggle rebinds the rows so every delete button's visibility follows the new flag.
    deleteMode = !deleteMode;
    notifyDataSetChanged();
    return deleteMode;
  }

  public void drawRoute(List<ParcelableGeoPoint> points) {
    if (points == null) return;
    AppLogger.logInfo(TAG ,"PolyLine count: " + String.valueOf(points.size()));
    if (polyline != null)
      polyline.remove();
    PolylineOptions polylineOpt = new PolylineOptions().geodesic(true);
    for (int i = 0; i < points.size(); i++) {
      ParcelableGeoPoint geoPoint = points.get(i);
      // Points are stored as integer microdegrees, so dividing by 1E6 gives degrees: 37422006
      // becomes 37.422006.
      LatLng latlng = new LatLng((double)geoPoint.getLatitudeE6()/1E6, (double)geoPoint.getLongitudeE6() / 1E6);
      polylineOpt.add(latlng);
    }
    polyline = map.addPolyline(polylineOpt);
  }
  
  public void initMap(GoogleMap map) {
    this.map = map;
    // The my-location layer is enabled only if fine location permission is already granted; the
    // permission is not requested here.
    int permission = ContextCompat.checkSelfPermission(ObvaZaApplication.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION);
    if (permission == PackageManager.PERMISSION_GRANTED) {
      map.setMyLocationEnabled(true);
    }
    map.setOnCameraChangeListener(new CameraZoomListener(this));
    map.setOnInfoWindowClickListener(new MarkerClickListener(this));
  }

  @Override
  public void bindView(View view, final Context context, Cursor cursor) {
    int id              = cursor.getInt(cursor.getColumnIndex("_id"));
    ParkingViewHolder holder = (ParkingViewHolder)view.getTag();
    String name         = cursor.getString(cursor.getColumnIndex("ParkingCarName"));
    String note         = cursor.getString(cursor.getColumnIndex("ParkingCarNote"));
    String date         = cursor.getString(cursor.getColumnIndex("ParkingDate"));
    String time         = cursor.getString(cursor.getColumnIndex("ParkingTime"));
    Float lat           = cursor.getFloat(cursor.getColumnIndex("ParkingLat"));
    Float lng           = cursor.getFloat(cursor.getColumnIndex("ParkingLng"));

    holder.nameView.setText(name);
    holder.noteView.setText(note);
    holder.dateView.setText(DateHelper.getInstance().isoToUserDate(date));
    holder.timeView.setText(DateHelper.getInstance().formatTimeToUser(time));

    // Only the selected row touches the map. Each rebind of that row clears all markers and
    // polylines, then recentres the camera and redraws the one marker.
    if (cursor.getPosition() == selectedPosition) {
      AppLogger.logInfo(TAG, "Mark the selected position on the map");
      view.setBackgroundResource(R.drawable.addcar_info_item_selector);
      if (map != null) {
        map.clear();
        LatLng latLng = new LatLng(lat, lng);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
        MarkerOptions opts = new MarkerOptions()
            .title(name)
            .snippet(note)
            .position(latLng);
        map.addMarker(opts);
      } else {
        AppLogger.logDebug(TAG, "ParkingAdapter: Google Map is null");
      }
    } else {
      view.setBackgroundResource(R.drawable.addcar_info_item_unselected);
    }
    // A new listener is attached on every bind because recycled views move between records, and
    // the id it captures must match the current row.
    holder.deleteButton.setOnClickListener(new DeleteClickListener(this, id));

    if (deleteMode) {
      holder.deleteButton.setVisibility(View.VISIBLE);
    } else {
      holder.deleteButton.setVisibility(View.GONE);
    }
  }

  @Override
  public View newView(Context context, Cursor cursor, ViewGroup parent) {
    LayoutInflater inflater = LayoutInflater.from(context);
    View view = inflater.inflate(R.layout.list_item_parking, parent, false);
    ParkingViewHolder holder = new ParkingViewHolder(this);
    holder.nameView     = (TextView) view.findViewById(R.id.text_Name);
    holder.noteView     = (TextView) view.findViewById(R.id.text_Note);
    holder.dateView     = (TextView) view.findViewById(R.id.text_Date);
    holder.timeView     = (TextView) view.findViewById(R.id.text_Time);
    holder.deleteButton = (Button)   view.findViewById(R.id.button_Delete);
    // The note view starts hidden and bindView only sets its text. The note is shown only as the
    // marker snippet.
    holder.noteView.setVisibility(View.GONE);
    holder.deleteButton.setVisibility(View.GONE);

    view.setTag(holder);
    ViewUtils.applyStyle(view);

    return view;
  }
}
