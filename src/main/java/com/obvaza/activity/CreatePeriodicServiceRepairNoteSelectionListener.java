/*
 * Appends the repair notes picked in the selector to the periodic-service description field.
 * Existing text is kept, and each picked note goes on its own line.
 */
package com.obvaza.activity;

import com.obvaza.dialog.MultipleSelectorListener;
import com.obvaza.util.StringUtils;

import java.util.List;

class CreatePeriodicServiceRepairNoteSelectionListener implements MultipleSelectorListener {
   final CreatePeriodicServiceRepairNoteClickListener outer;

   CreatePeriodicServiceRepairNoteSelectionListener(CreatePeriodicServiceRepairNoteClickListener createPeriodicServiceRepairNoteClickListener) {
      this.outer = createPeriodicServiceRepairNoteClickListener;
   }

   @Override
   public void onItemsSelected(String[] selectedItems, List<Integer> selectedIds) {
      String dailogNote = outer.activity.descriptionEdit.getText().toString();
      StringBuilder str = new StringBuilder();

      // For example, existing text "A" with picks "B" and "C" gives "A\nB\nC". With no picks,
      // non-empty text gains one trailing newline, so "A" becomes "A\n".
      if (!StringUtils.isEmpty(dailogNote)) {
         str.append(dailogNote).append("\n");
      }

      for (int i = 0; i < selectedItems.length; i++) {
         str.append(selectedItems[i]);
         // No newline follows the last picked note.
         if (i < selectedItems.length - 1)
            str.append("\n");
      }
      outer.activity.descriptionEdit.setText(str.toString());
   }
}
