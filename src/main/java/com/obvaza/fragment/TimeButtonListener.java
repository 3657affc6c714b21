/*
 * Opens the fragment's time picker on a click and passes it the form's time button.
 */
package com.obvaza.fragment;

import android.view.View;

class TimeButtonListener implements View.OnClickListener {
    final FuelFormFragment fragment;

    TimeButtonListener(FuelFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showTimePicker(fragment.timeButton);
    }
}
