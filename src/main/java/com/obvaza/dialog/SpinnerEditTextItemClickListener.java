/*
 * Handles a row tap in the spinner text dialog. It records the tapped position in the choice
 * adapter and marks the list as selected.
 */
package com.obvaza.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obvaza.adapter.SingleChoiceAdapter;

class SpinnerEditTextItemClickListener implements AdapterView.OnItemClickListener {
    final SpinnerEditTextDialogFragment owner;
    final SingleChoiceAdapter selection;
    final ListView listView;

    SpinnerEditTextItemClickListener(SpinnerEditTextDialogFragment owner,
            SingleChoiceAdapter selection, ListView listView) {
        this.owner = owner;
        this.selection = selection;
        this.listView = listView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The OK handler reads this index later. A tap alone neither closes the dialog nor
        // notifies anyone.
        selection.setSelectedIndex(position);
        listView.setSelected(true);
    }
}
