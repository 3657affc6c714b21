package com.obvaza.activity;

import android.view.View;

/**
 * Closes the search panel, clearing the query.
 */
class CloseSearchClick implements View.OnClickListener {
    final RepairActivity activity;

    CloseSearchClick(RepairActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onRefresh();
    }
}
