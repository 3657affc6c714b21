/*
 * Click handler that calls ExpenseCreateActivity.onFinished for any click, whichever view was
 * pressed.
 */
package com.obvaza.activity;

import android.view.View;

class ExpenseSecondActionClickListener implements View.OnClickListener {
    final ExpenseCreateActivity activity;
    ExpenseSecondActionClickListener(ExpenseCreateActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.onFinished();
    }
}
