/*
 * Switches FuelActivity between mode 0 and mode 1 on each click, mapping any other mode to 0, then
 * calls refresh to redraw.
 */
package com.obvaza.activity;

import android.view.View;

class FuelToggleClickListener implements View.OnClickListener {
    final FuelActivity activity;
    FuelToggleClickListener(FuelActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        
        if (activity.mode == 0) {
            activity.mode = 1;
        } else {
            activity.mode = 0;
        }
        activity.refresh();
    }
}
