/*
 * Flips the adapter's delete mode and sets the locate button background from the boolean that
 * toggleDeleteMode returns: true uses a resource given by numeric id, and false uses the blue
 * toggle selector.
 */
package com.obvaza.activity;

import android.view.View;

import com.obvaza.R;

/**
 * Updates the locate button background after toggling.
 *
 */
class ParkingToggleListener implements View.OnClickListener {

    private final ParkingActivity activity;

    ParkingToggleListener(ParkingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.adapter.toggleDeleteMode()) {
            activity.locateButton.setBackgroundResource(2131099701);
        } else {
            activity.locateButton.setBackgroundResource(R.drawable.selector_toggle_toggle_blue);
        }
    }
}
