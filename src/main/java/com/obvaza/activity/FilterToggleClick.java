package com.obvaza.activity;

import android.view.View;

/**
 * Turns the item reordering on or off.
 */
class FilterToggleClick implements View.OnClickListener {
    final RepairActivity activity;

    FilterToggleClick(RepairActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onFinished();
    }
}
