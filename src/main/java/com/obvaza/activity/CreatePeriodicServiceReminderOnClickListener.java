/*
 * Click handler that records in the tutorial preferences that the periodic-create tutorial flag is
 * set. Tapping the reminder sets the flag to true.
 */
package com.obvaza.activity;

import android.view.View;

import com.obvaza.settings.TutorialPreferences;

class CreatePeriodicServiceReminderOnClickListener implements View.OnClickListener {
   final CreatePeriodicServiceActivity activity;

   CreatePeriodicServiceReminderOnClickListener(CreatePeriodicServiceActivity addGasNoteActivity) {
      this.activity = addGasNoteActivity;
   }

   @Override
   public void onClick(View view) {
      TutorialPreferences.setPeriodicCreateTutorial(true);
   }
}
