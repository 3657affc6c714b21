/*
 * Receives an hour and minute from a time picker, stores them on the fragment as its default time
 * string with seconds set to zero, and shows that time on the button in user format.
 */
package com.obvaza.fragment;

import android.widget.Button;

import com.obvaza.callback.PairCallback;

/*package*/ class DurationSelectionListener implements PairCallback {

    final GasFillFragment fragment;
    final Button button;

    /*package*/ DurationSelectionListener(GasFillFragment fragment, Button button) {
        this.fragment = fragment;
        this.button = button;
    }
    @Override
    public void onPair(int hour, int minute) {
        fragment.defaultTime = fragment.getDateFormatter().formatTimeParts( hour, minute, 0);
        button.setText(fragment.getDateFormatter().formatTimeToUser( fragment.defaultTime));
    }
}
