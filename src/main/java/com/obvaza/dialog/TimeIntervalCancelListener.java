/*
 * Handles cancel by closing the time interval dialog without saving any period.
 */
package com.obvaza.dialog;

import android.view.View;

class TimeIntervalCancelListener implements View.OnClickListener {

    final TimeIntervalDialogFragment owner;

    TimeIntervalCancelListener(TimeIntervalDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.dismissAllowingStateLoss();
    }
}
