/*
 * When tapped, sets the main-screen tutorial preference to true and then closes the tutorial
 * dialog without saving state.
 */
package com.obvaza.dialog;

import android.view.View;

import com.obvaza.settings.TutorialPreferences;

class TutorialDismissListener implements View.OnClickListener {

    final MainScreenScrollTutorialDialogFragment fragment;

    TutorialDismissListener(MainScreenScrollTutorialDialogFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        TutorialPreferences.setMainScreenTutorial(true);
        fragment.dismissAllowingStateLoss();
    }
}
