/*
 * Click handler for the second sporadic photo slot. It calls the picker with 5 and 2, which differ
 * from the other slots' pairs.
 */
package com.obvaza.activity;

import android.view.View;

import com.obvaza.dialog.PhotoPickerDialogFragment;

class CreateSporadicServicePhoto2ClickListener implements View.OnClickListener {
   final CreateSporadicServiceActivity activity;

   CreateSporadicServicePhoto2ClickListener(CreateSporadicServiceActivity createSporadicServiceActivity) {
      this.activity = createSporadicServiceActivity;
   }

   @Override
   public void onClick(View view) {
      PhotoPickerDialogFragment.showDialog(this.activity, 5, 2);
   }
}
