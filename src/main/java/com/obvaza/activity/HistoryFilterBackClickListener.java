/*
 * Routes the on-screen back button through onBackPressed, giving it the same behavior as the
 * system Back key.
 */
package com.obvaza.activity;

import android.view.View;

class HistoryFilterBackClickListener implements View.OnClickListener {

  final RepairHistoryFilterActivity activity;

  HistoryFilterBackClickListener(RepairHistoryFilterActivity act) {
    activity = act;
  }

  @Override public void onClick(View v) {
    activity.onBackPressed();
  }

}
