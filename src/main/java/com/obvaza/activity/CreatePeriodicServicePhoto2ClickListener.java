/*
 * Click handler for the second photo slot. It opens the photo picker with the values 5 and 2,
 * different from the pairs the other slots pass.
 */
package com.obvaza.activity;

import android.view.View;

import com.obvaza.dialog.PhotoPickerDialogFragment;

class CreatePeriodicServicePhoto2ClickListener implements View.OnClickListener {
   final CreatePeriodicServiceActivity activity;

   CreatePeriodicServicePhoto2ClickListener(CreatePeriodicServiceActivity createPeriodicServiceActivity) {
      this.activity = createPeriodicServiceActivity;
   }

   @Override
   public void onClick(View view) {
      PhotoPickerDialogFragment.showDialog(this.activity, 5, 2);
   }
}
