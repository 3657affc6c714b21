/*
 * Handles OK by saving the period from the year, month and day pickers for the owner's service
 * type, then closing the dialog.
 */
package com.obvaza.dialog;

import android.view.View;

class TimeIntervalOkListener implements View.OnClickListener {

    final TimeIntervalDialogFragment owner;

    TimeIntervalOkListener(TimeIntervalDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The values come from the pickers directly, not from the years, months and days fields.
        owner.updatePeriod(owner.getServiceType(), owner.yearPicker.getValue(),
                owner.monthPicker.getValue(), owner.dayPicker.getValue());
        owner.dismissAllowingStateLoss();
    }
}
