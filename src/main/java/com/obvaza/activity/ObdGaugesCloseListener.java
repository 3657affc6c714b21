/*
 * Closes the gauges screen on any click by finishing the activity it was built with, with no
 * confirmation step.
 */
package com.obvaza.activity;

import android.view.View;

/**
 * Listens to close button of ObdGaugesActivity
 */
class ObdGaugesCloseListener implements View.OnClickListener {
    final ObdGaugesActivity activity;

    ObdGaugesCloseListener(ObdGaugesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
