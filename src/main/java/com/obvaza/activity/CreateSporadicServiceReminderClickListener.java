/*
 * Click handler that sets the sporadic-create tutorial flag to true in the tutorial preferences,
 * each time it is tapped.
 */
package com.obvaza.activity;

import android.view.View;

import com.obvaza.settings.TutorialPreferences;

class CreateSporadicServiceReminderClickListener implements View.OnClickListener {
   final CreateSporadicServiceActivity activity;

   CreateSporadicServiceReminderClickListener(CreateSporadicServiceActivity createSporadicServiceActivity) {
      this.activity = createSporadicServiceActivity;
   }

   @Override
   public void onClick(View view) {
      TutorialPreferences.setSporadicCreateTutorial(true);
   }
}
