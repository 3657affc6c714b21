/*
 * Moves FuelActivity's selected period forward and refreshes. Mode 0 advances one month, rolling
 * 12 over to 1 of the next year; mode 1 advances one year; other modes only refresh.
 */
package com.obvaza.activity;

import android.view.View;

class NextMonthClickListener implements View.OnClickListener {
    
    final FuelActivity activity;
    NextMonthClickListener(FuelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        
        if (activity.mode == 0) {
            if (activity.month != 12) {
                activity.month++;
            } else {
                activity.month = 1;
                activity.year++;
            }
        } else if (activity.mode == 1) {
            activity.year++;
        }

        activity.refresh();
    }
}
