/*
 * Handles long presses on the sporadic list. It subtracts the header count to get the adapter
 * index, takes that row's id as an int, and always opens the delete dialog, whose completion
 * refreshes the fragment.
 */
package com.obvaza.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.obvaza.dialog.DeleteRepairDialogFragment;

class SporadicItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final SporadicHistoryFragment fragment;

    SporadicItemLongClickListener(SporadicHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        DeleteRepairDialogFragment.newInstance(0, (int)fragment.repairAdapter.getItemId(position - fragment.repairList.getHeaderViewsCount()), false, new SporadicDeleteListener(this)).showDialog(fragment.getActivity());
        return true;
    }
}
