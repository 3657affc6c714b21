package com.obvaza.activity;

import android.view.View;

/**
 * The title bar's back button closes the screen.
 */
class CarEventCloseClick implements View.OnClickListener {
    final RepairActivity activity;

    CarEventCloseClick(RepairActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
