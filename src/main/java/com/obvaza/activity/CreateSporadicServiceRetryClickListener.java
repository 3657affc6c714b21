/*
 * Click handler that reopens the date picker for the sporadic-service date, bound to the
 * activity's dateText view.
 */
package com.obvaza.activity;

import android.view.View;

class CreateSporadicServiceRetryClickListener implements View.OnClickListener {
   final CreateSporadicServiceActivity activity;

   CreateSporadicServiceRetryClickListener(CreateSporadicServiceActivity createSporadicServiceActivity) {
      this.activity = createSporadicServiceActivity;
   }

   @Override
   public void onClick(View view) {
      this.activity.showDatePicker(this.activity.dateText);
   }
}
