/*
 * Runnable that applies a loaded code list to the trouble-code screen: it clears the activity's
 * loading flag, hides the progress views and hands the list to codeAdapter. When progressBar is
 * null, only the loading flag changes.
 */
package com.obvaza.activity;

import android.view.View;

import java.util.List;

class ObdCodesUpdater implements Runnable {
    private final ObdTroubleCodeActivity activity;
    private final List codes;

    ObdCodesUpdater(ObdTroubleCodeActivity activity, List codes) {
        this.activity = activity;
        this.codes = codes;
    }

    @Override
    public void run() {
        activity.loading = false;

        if (activity.progressBar != null) {
            activity.contentView.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.GONE);

            activity.codeAdapter.setItems(codes);
            activity.codeAdapter.notifyDataSetChanged();
        }
    }
}
