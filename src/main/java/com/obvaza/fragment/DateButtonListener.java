/*
 * Opens the fragment's date picker on a click and passes it the form's date button.
 */
package com.obvaza.fragment;

import android.view.View;

class DateButtonListener implements View.OnClickListener {
    final FuelFormFragment fragment;

    DateButtonListener(FuelFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showDatePicker(fragment.dateButton);
    }
}
