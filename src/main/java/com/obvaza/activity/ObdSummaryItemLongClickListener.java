package com.obvaza.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obvaza.R;
import com.obvaza.dialog.SelectorDialogFragment;

/**
 * Listens to item long click of ObdSummaryActivity
 */
class ObdSummaryItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ObdSummaryActivity activity;

    ObdSummaryItemLongClickListener(ObdSummaryActivity activity) {
        this.activity = activity;
    }

    /**
     * Offers delete options for the pressed trip, using the same header offset as a normal click.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        int p = position - activity.summaryList.getHeaderViewsCount();
        if (p >= 0 && p < activity.summaryAdapter.getCount()) {
            // The order of these rows must match the option indexes handled in
            // ObdSummaryDeleteListener.
            String[] rows = activity.getResources().getStringArray(R.array.obd_trip_delete);
            long sessionId = activity.summaryAdapter.getItemId(p);

            // Construct and display the delete dialog
            SelectorDialogFragment
                    .showDialog(activity, activity.getString(R.string.option),
                            rows, new ObdSummaryDeleteListener(this, sessionId));
        }
        // The click is consumed even outside the item range, so no normal click follows.
        return true; // return true to indicate long click has been consumed
    }
}
