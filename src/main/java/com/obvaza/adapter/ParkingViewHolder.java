/*
 * Holds one parking row's four text views and its delete button. newView fills these in once, and
 * bindView reuses them through the view tag.
 */
package com.obvaza.adapter;

import android.widget.Button;
import android.widget.TextView;

class ParkingViewHolder {
  final ParkingCursorAdapter adapter;
  TextView nameView;
  TextView noteView;
  TextView dateView;
  TextView timeView;
  Button deleteButton;

  ParkingViewHolder(ParkingCursorAdapter adapter) {
    this.adapter = adapter;
  }
}
