/*
 * Click handler for the first sporadic photo slot. It opens the picker with 4 and 1; the other
 * slots use 5, 2 and 6, 3.
 */
package com.obvaza.activity;

import android.view.View;

import com.obvaza.dialog.PhotoPickerDialogFragment;

class CreateSporadicServicePhoto1ClickListener implements View.OnClickListener {
   final CreateSporadicServiceActivity activity;

   CreateSporadicServicePhoto1ClickListener(CreateSporadicServiceActivity createSporadicServiceActivity) {
      this.activity = createSporadicServiceActivity;
   }

   @Override
   public void onClick(View view) {
      PhotoPickerDialogFragment.showDialog(this.activity, 4, 1);
   }
}
