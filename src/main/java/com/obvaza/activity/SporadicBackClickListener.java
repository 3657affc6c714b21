/*
 * Passes a click on the sporadic detail screen's back button to onBackPressed, the same path as
 * the system back key.
 */
package com.obvaza.activity;

import android.view.View;

class SporadicBackClickListener implements View.OnClickListener {
    final RepairDetailSporadicActivity activity;

    SporadicBackClickListener(RepairDetailSporadicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
