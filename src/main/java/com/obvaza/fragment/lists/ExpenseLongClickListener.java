/*
 * Long-press handler for the expense list. It reads the pressed FuelNote from the adapter by
 * position and shows a delete dialog whose message joins the confirm label and the note title,
 * e.g. "<label>, Oil change?". Confirming runs ExpenseDeleteCallback, which deletes the note and
 * refreshes the list.
 */
package com.obvaza.fragment.lists;

import android.view.View;
import android.widget.AdapterView;

import com.obvaza.R;
import com.obvaza.dialog.DeleteDialogFragment;
import com.obvaza.model.FuelNote;

class ExpenseLongClickListener implements AdapterView.OnItemLongClickListener {
    final ExpenseListFragment fragment;

    ExpenseLongClickListener(ExpenseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        FuelNote context = (FuelNote) fragment.adapter.getItem(position);
        DeleteDialogFragment.newInstance(fragment.getString(R.string.label_confirm_delete) + ", " + context.getTitle() + "?",
                new ExpenseDeleteCallback(this, context))
                .showDialog(fragment.getActivity());
        // true means, the long-press is consumed and should not
        // trigger the single press to start
        return true;
    }
}
