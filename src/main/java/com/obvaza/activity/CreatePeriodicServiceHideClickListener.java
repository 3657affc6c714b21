/*
 * Click handler that runs the periodic-service screen's save routine when tapped.
 */
package com.obvaza.activity;

import android.view.View;

class CreatePeriodicServiceHideClickListener implements View.OnClickListener {
   final CreatePeriodicServiceActivity activity;

   CreatePeriodicServiceHideClickListener(CreatePeriodicServiceActivity createPeriodicServiceActivity) {
      this.activity = createPeriodicServiceActivity;
   }

   @Override
   public void onClick(View view) {
      this.activity.save();
   }
}
