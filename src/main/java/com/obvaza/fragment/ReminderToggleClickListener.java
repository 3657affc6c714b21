/*
 * Click handler whose only effect is to record in tutorial preferences that the sporadic history
 * tutorial has been seen.
 */
package com.obvaza.fragment;

import android.view.View;

import com.obvaza.settings.TutorialPreferences;

/*package*/ class ReminderToggleClickListener implements View.OnClickListener {

    final SporadicHistoryFragment fragment;

    /*package*/ ReminderToggleClickListener( SporadicHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        TutorialPreferences.setSporadicHistoryTutorial(true);
    }
}
