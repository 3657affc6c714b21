/*
 * Caches the title, description and status TextViews of one inflated row so ObdCodeAdapter can
 * refill the row without repeated lookups.
 */
package com.obvaza.activity;

import android.widget.TextView;

/**
 * View holder for a DTC row.
 *
 */
class ObdCodeViewHolder {
    final ObdTroubleCodeActivity activity;
    TextView titleView;
    TextView descriptionView;
    TextView statusView;

    ObdCodeViewHolder(ObdTroubleCodeActivity activity) {
        this.activity = activity;
    }
}
