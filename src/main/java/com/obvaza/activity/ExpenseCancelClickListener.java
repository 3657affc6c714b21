/*
 * Click handler that closes ExpenseCreateActivity by calling finish(), whichever view was pressed.
 */
package com.obvaza.activity;

import android.view.View;

class ExpenseCancelClickListener implements View.OnClickListener {
    final ExpenseCreateActivity activity;
    ExpenseCancelClickListener(ExpenseCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
