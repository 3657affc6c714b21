/*
 * On click, starts CreateSporadicServiceActivity, passing it the value the detail activity's
 * onRefresh returns at that moment.
 */
package com.obvaza.activity;

import android.view.View;

class CreateSporadicClickListener implements View.OnClickListener {
    final RepairDetailSporadicActivity activity;

    CreateSporadicClickListener(RepairDetailSporadicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CreateSporadicServiceActivity.start(activity, activity.onRefresh());
    }
}
