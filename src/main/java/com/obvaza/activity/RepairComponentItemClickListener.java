/*
 * Opens the repair editor for a tapped history row, passing the row id and the component the
 * adapter finds at that position.
 */
package com.obvaza.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obvaza.model.RepairComponent;

class RepairComponentItemClickListener implements AdapterView.OnItemClickListener {

  final RepairHistoryFilterActivity activity;

  RepairComponentItemClickListener(RepairHistoryFilterActivity act) {
    activity = act;
  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    RepairComponent rc = activity.historyAdapter.findComponentAt(position);
    RepairEditActivity.launch(activity, id, rc);
  }

}
