/*
 * Click handler that saves the expense only when validateForm returns true. On false, the click
 * does nothing further.
 */
package com.obvaza.activity;

import android.view.View;

class ExpenseValidateClickListener implements View.OnClickListener {
    final ExpenseCreateActivity activity;
    ExpenseValidateClickListener(ExpenseCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.validateForm())
            activity.saveExpense();
    }
}
