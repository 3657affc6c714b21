/*
 * Opens a pick-or-type dialog that lists the locations saved in LocationPrefs, prefilled with the
 * text in quantityView and titled from a header view.
 */
package com.obvaza.activity;

import android.view.View;
import android.widget.TextView;

import com.obvaza.dialog.SpinnerEditTextDialogFragment;
import com.obvaza.util.LocationPrefs;

import java.util.ArrayList;

class LocationPickClickListener implements View.OnClickListener {

  final RepairEditActivity activity;

  LocationPickClickListener(RepairEditActivity act) {
    activity = act;
  }

  @Override public void onClick(View v) {
    LocationPrefs locStore = new LocationPrefs(activity);
    String currentLoc = activity.quantityView.getText().toString();
    String title = ((TextView)activity.findViewById(2131296824)).getText().toString();
    ArrayList<String> uniqueVals = locStore.loadList();
    String[] elements = uniqueVals.toArray(new String[uniqueVals.size()]);
    // The listener gets the starting value and the same LocationPrefs instance, so it can skip
    // unchanged picks and add new ones to that store.
    SpinnerEditTextDialogFragment.showDialog(activity, title, currentLoc, elements,
        new LocationSelectedListener(LocationPickClickListener.this, currentLoc, locStore));
  }

}
