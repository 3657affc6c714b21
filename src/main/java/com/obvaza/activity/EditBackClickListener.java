/*
 * Routes the edit screen's back-button click to onBackPressed, the same path as the system back
 * key.
 */
package com.obvaza.activity;

import android.view.View;

class EditBackClickListener implements View.OnClickListener {
    final RepairEditActivity activity;

    EditBackClickListener(RepairEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
