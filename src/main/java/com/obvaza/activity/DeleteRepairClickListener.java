/*
 * Shows DeleteRepairDialogFragment for the activity's historyId so the user confirms the repair
 * deletion; this listener only shows the dialog.
 */
package com.obvaza.activity;

import android.view.View;

import com.obvaza.dialog.DeleteRepairDialogFragment;

class DeleteRepairClickListener implements View.OnClickListener {

  final RepairEditActivity activity;

  DeleteRepairClickListener(RepairEditActivity act) {
    activity = act;
  }

  @Override public void onClick(View v) {
    DeleteRepairDialogFragment info =
        DeleteRepairDialogFragment.newInstance(0, activity.historyId, true, null);
    info.showDialog(activity);
  }

}
