/*
 * Click handler that shows an odometer estimate in a message dialog. It asks the car manager for
 * the events around the chosen service date for the current unit setting. It then displays their
 * range text.
 */
package com.obvaza.activity;

import android.view.View;

import com.obvaza.R;
import com.obvaza.application.CarManager;
import com.obvaza.dialog.MessageDialog;
import com.obvaza.model.OdometerEstimate;

class CreatePeriodicServiceMessageClickListener implements View.OnClickListener {
   final CreatePeriodicServiceActivity activity;

   CreatePeriodicServiceMessageClickListener(CreatePeriodicServiceActivity createPeriodicServiceActivity) {
      this.activity = createPeriodicServiceActivity;
   }

   @Override
   public void onClick(View view) {
      OdometerEstimate adjacentEvents = CarManager.getInstance().getAdjacentEvents(this.activity.getUnitSetting(), this.activity.serviceDate);
      MessageDialog.newInstance(this.activity.getString(R.string.odometer_estimate_title), adjacentEvents.describeRange()).showDialog(this.activity);
   }
}
