/*
 * Applies a tap on a filter row: it highlights the row, shows the row's repair title in the header
 * and reloads the history for that title.
 */
package com.obvaza.activity;

import android.view.View;
import android.widget.AdapterView;

class FilterHistoryItemClickListener implements AdapterView.OnItemClickListener {

  final RepairHistoryFilterActivity activity;

  FilterHistoryItemClickListener(RepairHistoryFilterActivity act) {
    activity = act;
  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    activity.filterAdapter.setSelectedPosition(position);
    String name = activity.filterAdapter.getRepairTitle(position);
    activity.titleView.setText(name);
    // This is the same reload path as FilterClearListener, but with a name instead of null.
    activity.reloadHistory(name);
  }

}
