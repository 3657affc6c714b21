/*
 * Opens ObdDataDetailActivity for the tapped session after shifting the list position past the
 * header views and checking it against the adapter count.
 */
package com.obvaza.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Listens to item clicks of ObdSummaryActivity
 */
class ObdSummaryItemClickListener implements AdapterView.OnItemClickListener {
    final ObdSummaryActivity activity;

    ObdSummaryItemClickListener(ObdSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // With one header, position 3 maps to adapter row 2; the header itself gives -1, and
        // positions past the count are ignored.
        int p = position - activity.summaryList.getHeaderViewsCount();
        if (p >= 0 && p < activity.summaryAdapter.getCount()) {
            long sessionId = activity.summaryAdapter.getItemId(p);
            ObdDataDetailActivity.start(activity, sessionId);
        }
    }
}
