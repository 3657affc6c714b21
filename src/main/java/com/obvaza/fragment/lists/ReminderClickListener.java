/*
 * Row tap handler that opens ReminderUpdateActivity for the tapped reminder. It narrows the row
 * id, which ReminderAdapter sets to the reminder id, to int.
 */
package com.obvaza.fragment.lists;

import android.view.View;
import android.widget.AdapterView;

import com.obvaza.activity.ReminderUpdateActivity;

class ReminderClickListener implements AdapterView.OnItemClickListener {
    final ReminderListFragment fragment;

    ReminderClickListener(ReminderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ReminderUpdateActivity.startUpdate(fragment.getActivity(), (int) id);
    }
}
