/*
 * Offers earlier repair notes for the sporadic-service shop field. On tap it fetches the repair
 * histories for the current unit setting and serviceType. It keeps each distinct non-empty note in
 * first-seen order and opens a multiple-selector dialog with them. The paired selection listener
 * appends the chosen notes to the shop field.
 */
package com.obvaza.activity;

import android.view.View;

import com.obvaza.R;
import com.obvaza.application.RepairHistoryManager;
import com.obvaza.dialog.MultipleSelectorDialogFragment;
import com.obvaza.dialog.MultipleSelectorListener;
import com.obvaza.model.RepairHistory;
import com.obvaza.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

class CreateSporadicServiceRepairNoteClickListener implements View.OnClickListener {
   final CreateSporadicServiceActivity activity;

   CreateSporadicServiceRepairNoteClickListener(CreateSporadicServiceActivity createSporadicServiceActivity) {
      this.activity = createSporadicServiceActivity;
   }

   @Override
   public void onClick(View view) {
      // The notes offered depend on serviceType at the moment of the tap.
      List<RepairHistory> repairHistories = RepairHistoryManager.getInstance().getByCarIdAndType(this.activity.getUnitSetting(), this.activity.serviceType);

      List<String> selectionList = new ArrayList<>();
      for (RepairHistory repairHistory : repairHistories) {

         // Empty notes are dropped and duplicates appear once. For example, "Shop A", "Shop A", ""
         // gives just "Shop A".
         if (!StringUtils.isEmpty(repairHistory.getNote()) && !selectionList.contains(repairHistory.getNote()))
            selectionList.add(repairHistory.getNote());
      }

      String dialogTitle = activity.getString(R.string.repair_shop_popup_title);
      String[] items = selectionList.toArray(new String[selectionList.size()]);
      MultipleSelectorListener msListener = new CreateSporadicServiceRepairNoteSelectionListener(this);
      // Passing null for the preselection opens the dialog with no items checked.
      MultipleSelectorDialogFragment msDialog = MultipleSelectorDialogFragment.newInstance(dialogTitle, items, null, msListener);
      msDialog.show(activity.getSupportFragmentManager(), MultipleSelectorDialogFragment.TAG);
   }
}
