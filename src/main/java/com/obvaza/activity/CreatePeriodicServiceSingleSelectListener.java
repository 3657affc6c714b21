/*
 * Callback for the notes chooser that writes the chosen name into the notes field. It replaces the
 * field's text and ignores the count argument.
 */
package com.obvaza.activity;

import com.obvaza.callback.NameCountCallback;

class CreatePeriodicServiceSingleSelectListener implements NameCountCallback {
   final CreatePeriodicServiceSingleSelectClickListener outer;

   CreatePeriodicServiceSingleSelectListener(CreatePeriodicServiceSingleSelectClickListener CreatePeriodicServiceSingleSelectClickListener) {
      this.outer = CreatePeriodicServiceSingleSelectClickListener;
   }

   @Override
   public void onNameCount(String name, int i) {
      outer.activity.notesEdit.setText(name);
   }
}
