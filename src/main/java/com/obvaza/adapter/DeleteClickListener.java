/*
 * Deletes one parking record through the adapter's content resolver, using the parking table
 * content URI and an _id equality selection built from the id captured when the row was bound.
 */
package com.obvaza.adapter;

import android.view.View;

import com.obvaza.provider2.ParkingTable;

class DeleteClickListener implements View.OnClickListener {
  final ParkingCursorAdapter parkingAdapter;
  final int parkingId;

  DeleteClickListener(ParkingCursorAdapter adapter, int parkingId) {
    this.parkingAdapter = adapter;
    this.parkingId      = parkingId;
  }

  @Override
  public void onClick(View view) {
    String where = "_id=" + String.valueOf(parkingId);
    parkingAdapter.getContext().getContentResolver().delete(ParkingTable.getContentUri("com.obvaza"), where, null);
  }
}
