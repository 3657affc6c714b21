/*
 * Closes the OBD data detail screen when its close button is tapped.
 */
package com.obvaza.activity;

import android.view.View;

class ObdDetailCloseClickListener implements View.OnClickListener {
    final ObdDataDetailActivity activity;
    
    ObdDetailCloseClickListener(ObdDataDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
