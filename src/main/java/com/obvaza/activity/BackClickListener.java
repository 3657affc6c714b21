/*
 * Routes a click on the form's back button to the activity's onBackPressed, the same path as the
 * system back key.
 */
package com.obvaza.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final RepairFormActivity activity;

    BackClickListener(RepairFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
