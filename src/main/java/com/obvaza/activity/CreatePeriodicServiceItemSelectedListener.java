/*
 * Keeps the activity's serviceType in step with the type spinner. Each selection stores the
 * spinner's item at the chosen position.
 */
package com.obvaza.activity;

import android.view.View;
import android.widget.AdapterView;

class CreatePeriodicServiceItemSelectedListener implements AdapterView.OnItemSelectedListener {
   final CreatePeriodicServiceActivity activity;

   CreatePeriodicServiceItemSelectedListener(CreatePeriodicServiceActivity createPeriodicServiceActivity) {
      this.activity = createPeriodicServiceActivity;
   }

   @Override
   public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
      // The item is cast to String, so the spinner's adapter must hold strings.
      activity.serviceType = (String) activity.typeSpinner.getItemAtPosition(i);
   }

   @Override
   public void onNothingSelected(AdapterView<?> adapterView) {
   }
}
