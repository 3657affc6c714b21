/*
 * Long-press handler for the ticket list. It reads the pressed ExpenseNote from the adapter by
 * position and shows a delete dialog naming its title, with TrafficTicketDeleteCallback run on
 * confirmation. It returns true, which consumes the press so the tap handler does not also fire.
 */
package com.obvaza.fragment.lists;

import android.view.View;
import android.widget.AdapterView;

import com.obvaza.R;
import com.obvaza.dialog.DeleteDialogFragment;
import com.obvaza.model.ExpenseNote;

class TrafficTicketLongClickListener implements AdapterView.OnItemLongClickListener {

    final TrafficTicketListFragment fragment;

    TrafficTicketLongClickListener(TrafficTicketListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        ExpenseNote context = (ExpenseNote) fragment.adapter.getItem(position);
        DeleteDialogFragment.newInstance(fragment.getString(R.string.label_confirm_delete) + ", " + context.getTitle() + "?",
                new TrafficTicketDeleteCallback(this, context))
                .showDialog(fragment.getActivity());
        return true;
    }
}
