/*
 * Click handler that makes a tap act like the system back key on the add-car screen.
 */
package com.obvaza.activity;

import android.view.View;

class AddCarBackClickListener implements View.OnClickListener {
   final AddCarActivity activity;

   AddCarBackClickListener(AddCarActivity addCarActivity) {
      this.activity = addCarActivity;
   }

   @Override
   public void onClick(View view) {
      this.activity.onBackPressed();
   }
}
