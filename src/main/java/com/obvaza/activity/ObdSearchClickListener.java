/*
 * Click handler that opens ObdCodeSearchActivity, with the trouble-code screen as the starting
 * context.
 */
package com.obvaza.activity;

import android.view.View;

/**
 * Opens the code search screen.
 *
 */
class ObdSearchClickListener implements View.OnClickListener {
    private final ObdTroubleCodeActivity activity;

    ObdSearchClickListener(ObdTroubleCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ObdCodeSearchActivity.start(activity);
    }
}
