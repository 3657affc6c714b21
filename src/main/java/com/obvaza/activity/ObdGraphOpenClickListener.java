/*
 * Opens the graph screen for the record shown on the OBD data detail screen, passing on that
 * screen's recordId.
 */
package com.obvaza.activity;

import android.view.View;

class ObdGraphOpenClickListener implements View.OnClickListener {
    final ObdDataDetailActivity activity;
    
    ObdGraphOpenClickListener(ObdDataDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ObdDataGraphActivity.start(activity, activity.recordId);
    }
}
