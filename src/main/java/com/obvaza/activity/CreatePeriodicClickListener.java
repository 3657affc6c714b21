/*
 * On click, starts CreatePeriodicServiceActivity with the component id the detail activity returns
 * from readComponentId.
 */
package com.obvaza.activity;

import android.view.View;

class CreatePeriodicClickListener implements View.OnClickListener {
    final RepairDetailPeriodicActivity activity;

    CreatePeriodicClickListener(RepairDetailPeriodicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CreatePeriodicServiceActivity.start(activity, activity.readComponentId());
    }
}
