/*
 * Click handler that closes the sporadic-service creation screen by finishing its activity.
 */
package com.obvaza.activity;

import android.view.View;

class CreateSporadicServiceCloseClickListener implements View.OnClickListener {
   final CreateSporadicServiceActivity activity;

   CreateSporadicServiceCloseClickListener(CreateSporadicServiceActivity createSporadicServiceActivity) {
      this.activity = createSporadicServiceActivity;
   }

   @Override
   public void onClick(View view) {
      activity.finish();
   }
}
