/*
 * Click handler that closes the trouble-code screen by calling finish on its activity, whatever
 * view was clicked.
 */
package com.obvaza.activity;

import android.view.View;

/**
 * Closes the trouble code screen.
 *
 */
class ObdFinishClickListener implements View.OnClickListener {
    private final ObdTroubleCodeActivity activity;

    ObdFinishClickListener(ObdTroubleCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
