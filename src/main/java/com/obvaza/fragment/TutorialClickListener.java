/*
 * Marks the sporadic-settings tutorial as done when its close button is tapped, and the resulting
 * preference change hides the bar.
 */
package com.obvaza.fragment;

import android.view.View;

import com.obvaza.settings.TutorialPreferences;

class TutorialClickListener implements View.OnClickListener {
    final RepairListFragment fragment;

    TutorialClickListener(RepairListFragment listFragment) {
        fragment = listFragment;
    }

    @Override
    public void onClick(View v) {
        TutorialPreferences.setSporadicSettingsTutorial(true);
    }
}
