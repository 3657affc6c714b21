/*
 * Click handler that routes the on-screen back button through onBackPressed, so it behaves like
 * the system back key.
 */
package com.obvaza.activity;

import android.view.View;

/**
 * Handler for the back button.
 *
 */
class ParkingBackClickListener implements View.OnClickListener {

    private final ParkingActivity activity;

    ParkingBackClickListener(ParkingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
