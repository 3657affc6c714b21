/*
 * Click handler that reopens the date picker for the periodic-service date. It targets the
 * activity's dateLabel.
 */
package com.obvaza.activity;

import android.view.View;

class CreatePeriodicServiceRetryClickListener implements View.OnClickListener {
   final CreatePeriodicServiceActivity activity;

   CreatePeriodicServiceRetryClickListener(CreatePeriodicServiceActivity createPeriodicServiceActivity) {
      this.activity = createPeriodicServiceActivity;
   }

   @Override
   public void onClick(View view) {
      this.activity.showDatePicker(this.activity.dateLabel);
   }
}
