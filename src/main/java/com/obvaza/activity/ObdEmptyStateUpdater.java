/*
 * Runnable that ends a load that has nothing to list: it clears the loading flag and, if
 * progressBar exists, swaps the progress bar for contentView.
 */
package com.obvaza.activity;

import android.view.View;

class ObdEmptyStateUpdater implements Runnable {
    private final ObdTroubleCodeActivity activity;

    ObdEmptyStateUpdater(ObdTroubleCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loading = false;

        if (activity.progressBar != null) {
            activity.progressBar.setVisibility(View.GONE);
            activity.contentView.setVisibility(View.VISIBLE);
        }
    }
}
