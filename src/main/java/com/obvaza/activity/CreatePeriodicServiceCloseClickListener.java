/*
 * Click handler that closes the periodic-service creation screen by finishing its activity.
 */
package com.obvaza.activity;

import android.view.View;

class CreatePeriodicServiceCloseClickListener implements View.OnClickListener {
   final CreatePeriodicServiceActivity activity;

   CreatePeriodicServiceCloseClickListener(CreatePeriodicServiceActivity createPeriodicServiceActivity) {
      this.activity = createPeriodicServiceActivity;
   }

   @Override
   public void onClick(View view) {
      activity.finish();
   }
}
