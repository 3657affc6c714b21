/*
 * Click handler that hands the clicked view to ExpenseCreateActivity.pickExpenseDate. The view
 * must be a Button, or the cast throws ClassCastException.
 */
package com.obvaza.activity;

import android.view.View;
import android.widget.Button;

class ExpenseButtonClickListener implements View.OnClickListener {
    final ExpenseCreateActivity activity;
    ExpenseButtonClickListener(ExpenseCreateActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.pickExpenseDate((Button) view);
    }
}
