/*
 * Click handler that shows an info dialog. The dialog holds the repository description for the
 * activity's current componentIndex.
 */
package com.obvaza.activity;

import android.view.View;

import com.obvaza.application.RepairComponentRepository;
import com.obvaza.dialog.InfoDialogFragment;

class CreateSporadicServiceInfoClickListener implements View.OnClickListener {
   final CreateSporadicServiceActivity activity;

   CreateSporadicServiceInfoClickListener(CreateSporadicServiceActivity createSporadicServiceActivity) {
      this.activity = createSporadicServiceActivity;
   }

   @Override
   public void onClick(View view) {
      InfoDialogFragment.newInstance(RepairComponentRepository.getInstance().getDescriptionById(this.activity.componentIndex)).showDialog(this.activity);
   }
}
