package com.obvaza.dialog;

import android.widget.TextView;

/**
 * View holder for one row of the cost list: the name and the formatted value.
 */
class CostListViewHolder {

    final CostListDialogFragment owner;

    /**
     * Set once when the row is inflated, then reused when it is recycled.
     */
    TextView nameView;
    TextView valueView;

    CostListViewHolder(CostListDialogFragment owner) {
        this.owner = owner;
    }
}
