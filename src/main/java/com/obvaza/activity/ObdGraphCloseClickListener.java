/*
 * Closes the OBD data graph screen when its close button is tapped.
 */
package com.obvaza.activity;

import android.view.View;

class ObdGraphCloseClickListener implements View.OnClickListener {
    final ObdDataGraphActivity activity;
    
    ObdGraphCloseClickListener(ObdDataGraphActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
