/*
 * Ends the tutorial at once by finishing the activity, whatever page is showing.
 */
package com.obvaza.activity;

import android.view.View;

class TutorialSkipClickListener implements View.OnClickListener {

  final ServiceTutorialActivity activity;

  TutorialSkipClickListener(ServiceTutorialActivity t) {
    activity = t;
  }

  @Override public void onClick(View v) {
    activity.finish();
  }

}
