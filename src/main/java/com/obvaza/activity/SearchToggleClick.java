/*
 * Click listener that, for any clicked view, calls onRefresh on the RepairActivity it holds; it
 * keeps no state of its own.
 */
package com.obvaza.activity;

import android.view.View;

/**
 * Opens or closes the search panel.
 */
class SearchToggleClick implements View.OnClickListener {
    final RepairActivity activity;

    SearchToggleClick(RepairActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onRefresh();
    }
}
