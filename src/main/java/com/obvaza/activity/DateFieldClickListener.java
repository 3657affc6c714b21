/*
 * Opens the form's date picker when the date button is clicked. The picker targets dateView, so
 * the chosen date is shown there.
 */
package com.obvaza.activity;

import android.view.View;

class DateFieldClickListener implements View.OnClickListener {
    final RepairFormActivity activity;

    DateFieldClickListener(RepairFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openDatePicker(activity.dateView);
    }
}
