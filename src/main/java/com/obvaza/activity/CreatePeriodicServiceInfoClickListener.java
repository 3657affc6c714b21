/*
 * Click handler that opens an info dialog. The dialog shows the repair-component description for
 * the activity's current componentIndex, looked up in the component repository.
 */
package com.obvaza.activity;

import android.view.View;

import com.obvaza.application.RepairComponentRepository;
import com.obvaza.dialog.InfoDialogFragment;

class CreatePeriodicServiceInfoClickListener implements View.OnClickListener {
   final CreatePeriodicServiceActivity activity;

   CreatePeriodicServiceInfoClickListener(CreatePeriodicServiceActivity createPeriodicServiceActivity) {
      this.activity = createPeriodicServiceActivity;
   }

   @Override
   public void onClick(View view) {
      InfoDialogFragment.newInstance(RepairComponentRepository.getInstance().getDescriptionById(this.activity.componentIndex)).showDialog(this.activity);
   }
}
