/*
 * Close-button handler for the periodic tutorial; it only sets the stored seen flag in
 * TutorialPreferences and does not touch any view.
 */
package com.obvaza.fragment;

import android.view.View;

import com.obvaza.settings.TutorialPreferences;

class TutorialDismissListener implements View.OnClickListener {
    final PeriodicHistoryFragment fragment;

    TutorialDismissListener(PeriodicHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        TutorialPreferences.setPeriodicHistoryTutorial(true);
    }
}
