/*
 * Click handler that forwards any click to ExpenseCreateActivity.onRefresh, whichever view was
 * pressed.
 */
package com.obvaza.activity;

import android.view.View;

class ExpenseActionClickListener implements View.OnClickListener {
    final ExpenseCreateActivity activity;
    ExpenseActionClickListener(ExpenseCreateActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.onRefresh();
    }
}
