/*
 * Click handler for the third sporadic photo slot. It calls the picker with 6 and 3, which differ
 * from the other slots' pairs.
 */
package com.obvaza.activity;

import android.view.View;

import com.obvaza.dialog.PhotoPickerDialogFragment;

class CreateSporadicServicePhoto3ClickListener implements View.OnClickListener {
   final CreateSporadicServiceActivity activity;

   CreateSporadicServicePhoto3ClickListener(CreateSporadicServiceActivity createSporadicServiceActivity) {
      this.activity = createSporadicServiceActivity;
   }

   @Override
   public void onClick(View view) {
      PhotoPickerDialogFragment.showDialog(this.activity, 6, 3);
   }
}
