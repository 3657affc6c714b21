/*
 * Click handler that opens the component selector on the sporadic-service screen when tapped.
 */
package com.obvaza.activity;

import android.view.View;

class CreateSporadicServiceHideClickListener implements View.OnClickListener {
   final CreateSporadicServiceActivity activity;

   CreateSporadicServiceHideClickListener(CreateSporadicServiceActivity createSporadicServiceActivity) {
      this.activity = createSporadicServiceActivity;
   }

   @Override
   public void onClick(View view) {
      activity.showComponentSelector();
   }
}
