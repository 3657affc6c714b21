/*
 * Starts a flip animation on FuelActivity unless one is already running, using isLoading as the
 * guard that FlipResetRunnable clears later. Both firstLoad branches call animateFlip with 0 to 90
 * degrees.
 */
package com.obvaza.activity;

import android.view.View;

class FuelFlipClickListener implements View.OnClickListener {
    
    final FuelActivity activity;
    FuelFlipClickListener(FuelActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        if (!activity.isLoading) {
            activity.isLoading = true;
            if (activity.firstLoad) {
                activity.isLoading = true;
                activity.animateFlip(0.0f, 90.0f);
            } else {
                activity.isLoading = true;
                activity.animateFlip(0.0f, 90.0f);
            }
        }
    }
}
