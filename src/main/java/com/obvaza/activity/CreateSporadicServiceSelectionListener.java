/*
 * Replaces the sporadic screen's selected components with the items chosen in the selector, then
 * refreshes the summary text.
 */
package com.obvaza.activity;

import com.obvaza.dialog.MultipleSelectorListener;

import java.util.Collections;
import java.util.List;

class CreateSporadicServiceSelectionListener implements MultipleSelectorListener {
   final CreateSporadicServiceActivity activity;

   CreateSporadicServiceSelectionListener(CreateSporadicServiceActivity createSporadicServiceActivity) {
      this.activity = createSporadicServiceActivity;
   }

   @Override
   public void onItemsSelected(String[] items, List<Integer> selectedIds) {
      // Clearing first makes the result match the dialog's selection exactly, instead of adding to
      // earlier picks.
      activity.selectedComponents.clear();
      Collections.addAll(activity.selectedComponents, items);
      activity.updateSelectedText();
   }
}
