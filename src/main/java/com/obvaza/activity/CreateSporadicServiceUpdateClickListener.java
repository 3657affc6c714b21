/*
 * Click handler that runs the sporadic-service screen's saveRepair routine when tapped.
 */
package com.obvaza.activity;

import android.view.View;

class CreateSporadicServiceUpdateClickListener implements View.OnClickListener {
   final CreateSporadicServiceActivity activity;

   CreateSporadicServiceUpdateClickListener(CreateSporadicServiceActivity createSporadicServiceActivity) {
      this.activity = createSporadicServiceActivity;
   }

   @Override
   public void onClick(View view) {
      activity.saveRepair();
   }
}
