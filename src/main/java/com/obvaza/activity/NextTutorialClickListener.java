/*
 * Advances the tutorial one page per tap and closes the activity after the last page.
 */
package com.obvaza.activity;

import android.view.View;

import com.obvaza.R;

class NextTutorialClickListener implements View.OnClickListener {

  final ServiceTutorialActivity activity;

  NextTutorialClickListener(ServiceTutorialActivity t) {
    activity = t;
  }

  @Override public void onClick(View v) {
    // The counter is incremented before the check. With three fragments, a tap on page 1 shows
    // page 2 and relabels the button, and the next tap reaches 3 and finishes.
    activity.currentPage++;
    if (activity.currentPage < ServiceTutorialActivity.tutorialFragments.size()) {
      /* on the last step the button becomes the finish button */
      activity.showFragment(
          (Class)ServiceTutorialActivity.tutorialFragments.get(activity.currentPage));
      if (activity.currentPage == ServiceTutorialActivity.tutorialFragments.size() - 1) {
        activity.nextButton.setText(activity.getString(R.string.finish));
      }
    } else {
      activity.finish();
    }
  }

}
