/*
 * Opens a date picker preset to the current fuel entry's date; GasDatePickedListener validates and
 * saves the answer. It does nothing while no fuel entry is loaded.
 */
package com.obvaza.activity;

import android.view.View;

import com.fourmob.datetimepicker.date.DatePickerDialog;

class GasDateClickListener implements View.OnClickListener {
    
    final GasDetailActivity activity;
    GasDateClickListener(GasDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (activity.fuel == null) return;

        String year = activity.fuel.getDate();
        // The stored date is split on dashes into year, month and day. The picker expects a
        // zero-based month, so a stored month of 3 is passed as 2.
        String[] values = year.split("-");
        int y = Integer.parseInt(values[0]);
        int m = Integer.parseInt(values[1]);
        int d = Integer.parseInt(values[2]);

        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new GasDatePickedListener(this), y, m - 1, d,
                false);
        datePickerDialog.show(activity.getSupportFragmentManager(), "DatePickerDialog");
    }
}
