/*
 * Moves FuelActivity's selected period back and refreshes. Mode 0 steps back one month, wrapping 1
 * to 12 of the previous year; mode 1 steps back one year; other modes only refresh.
 */
package com.obvaza.activity;

import android.view.View;

class PreviousMonthClickListener implements View.OnClickListener {
    
    final FuelActivity activity;
    PreviousMonthClickListener(FuelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        
        if (activity.mode == 0) {
            if (activity.month != 1) {
                activity.month--;
            } else {
                activity.month = 12;
                activity.year--;
            }
        } else if (activity.mode == 1) {
            activity.year--;
        }
        activity.refresh();
    }
}
