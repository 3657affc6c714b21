/*
 * Appends the notes picked in the selector to the sporadic-service shop field. Current text is
 * kept, and each note gets its own line.
 */
package com.obvaza.activity;

import com.obvaza.dialog.MultipleSelectorListener;
import com.obvaza.util.StringUtils;

import java.util.List;

class CreateSporadicServiceRepairNoteSelectionListener implements MultipleSelectorListener {
   final CreateSporadicServiceRepairNoteClickListener outer;

   CreateSporadicServiceRepairNoteSelectionListener(CreateSporadicServiceRepairNoteClickListener createSporadicServiceRepairNoteClickListener) {
      this.outer = createSporadicServiceRepairNoteClickListener;
   }

   @Override
   public void onItemsSelected(String[] selectedItems, List<Integer> selectedIds) {
      String dailogNote = outer.activity.shopField.getText().toString();
      StringBuilder str = new StringBuilder();

      // For example, field text "X" and picks "Y", "Z" give "X\nY\nZ". An empty pick list turns
      // "X" into "X\n".
      if (!StringUtils.isEmpty(dailogNote)) {
         str.append(dailogNote).append("\n");
      }

      for (int i = 0; i < selectedItems.length; i++) {
         str.append(selectedItems[i]);
         // The separator goes only between picked notes, never after the last one.
         if (i < selectedItems.length - 1)
            str.append("\n");
      }
      outer.activity.shopField.setText(str.toString());
   }
}
