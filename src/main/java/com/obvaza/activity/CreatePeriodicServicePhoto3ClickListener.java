/*
 * Click handler for the third photo slot. It opens the photo picker with the values 6 and 3,
 * different from the pairs the other slots pass.
 */
package com.obvaza.activity;

import android.view.View;

import com.obvaza.dialog.PhotoPickerDialogFragment;

class CreatePeriodicServicePhoto3ClickListener implements View.OnClickListener {
   final CreatePeriodicServiceActivity activity;

   CreatePeriodicServicePhoto3ClickListener(CreatePeriodicServiceActivity createPeriodicServiceActivity) {
      this.activity = createPeriodicServiceActivity;
   }

   @Override
   public void onClick(View view) {
      PhotoPickerDialogFragment.showDialog(this.activity, 6, 3);
   }
}
