package com.obvaza.adapter;

import android.widget.TextView;

/**
 * Caches the two text views of one trouble-code row, filled in newView.
 */
class Obd2ViewHolder {
  final Obd2CursorAdapter adapter;
  TextView titleView;
  TextView codeView;

  Obd2ViewHolder(Obd2CursorAdapter adapter) {
    this.adapter = adapter;
  }
}
