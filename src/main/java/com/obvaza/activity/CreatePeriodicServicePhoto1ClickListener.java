/*
 * Click handler for the first photo slot. It opens the photo picker with the values 4 and 1; the
 * other two slots pass 5, 2 and 6, 3.
 */
package com.obvaza.activity;

import android.view.View;

import com.obvaza.dialog.PhotoPickerDialogFragment;

class CreatePeriodicServicePhoto1ClickListener implements View.OnClickListener {
   final CreatePeriodicServiceActivity activity;

   CreatePeriodicServicePhoto1ClickListener(CreatePeriodicServiceActivity createPeriodicServiceActivity) {
      this.activity = createPeriodicServiceActivity;
   }

   @Override
   public void onClick(View view) {
      PhotoPickerDialogFragment.showDialog(this.activity, 4, 1);
   }
}
