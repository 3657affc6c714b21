/*
 * Closes the interval picker by dismissing its fragment without saving state; this listener writes
 * none of the picked values.
 */
package com.obvaza.dialog;

import android.view.View;

class IntervalPickerCloseListener implements View.OnClickListener {

    final IntervalPickerDialogFragment fragment;

    IntervalPickerCloseListener(IntervalPickerDialogFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismissAllowingStateLoss();
    }
}
