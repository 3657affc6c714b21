/*
 * Handles long presses on the periodic list. It maps the list position to an adapter item, then
 * either opens a delete dialog whose completion refreshes the fragment, or shows a toast when
 * there is no item.
 */
package com.obvaza.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.obvaza.R;
import com.obvaza.dialog.DeleteRepairDialogFragment;
import com.obvaza.model.RepairHistory;
import com.obvaza.util.ToastUtils;

class PeriodicItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final PeriodicHistoryFragment fragment;

    PeriodicItemLongClickListener(PeriodicHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracting the header count turns the list position into an adapter index.
        RepairHistory repairHistory = (RepairHistory) fragment.repairAdapter.getItem(position - fragment.repairList.getHeaderViewsCount());

        if(repairHistory!=null) {
            DeleteRepairDialogFragment.newInstance(0, repairHistory.getHistoryId(), false, new PeriodicDeleteListener(this)).showDialog(fragment.getActivity());
        } else {
            ToastUtils.showLongWithDefaultIcon(fragment.getString(R.string.nothing_to_delete));
        }

        return true;
    }
}
