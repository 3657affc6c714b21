/*
 * Item click handler for the sporadic history fragment's list that opens the repair edit screen
 * with the clicked row's id and the fragment's current repair component.
 */
package com.obvaza.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.obvaza.activity.RepairEditActivity;

/*package*/ class RepairItemClickListener implements AdapterView.OnItemClickListener {

    final SporadicHistoryFragment fragment;

    /*package*/ RepairItemClickListener( SporadicHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick( AdapterView<?> parent, View view, int position, long id) {
        RepairEditActivity.launch(fragment.getActivity(), id, fragment.repairComponent);
    }
}
