/*
 * Reloads the repair history with no name filter once a clear action ends.
 */
package com.obvaza.activity;

import com.obvaza.callback.StartStopCallback;

class FilterClearListener implements StartStopCallback {

  final RepairHistoryFilterActivity activity;

  FilterClearListener(RepairHistoryFilterActivity act) {
    activity = act;
  }

  @Override public void onBegin() {
    // NO-OP
  }

  @Override public void onEnd() {
    // The cast gives the null argument a String type for method resolution.
    activity.reloadHistory((String)null);
  }

}
