/*
 * Click handler on the expense update screen that asks for confirmation before deleting. The
 * deletion itself happens in DeleteConfirmListener, which reaches the activity through this
 * listener.
 */
package com.obvaza.activity;

import android.view.View;

import com.obvaza.R;
import com.obvaza.dialog.DeleteDialogFragment;
import com.obvaza.dialog.ConfirmationDialogFragment;

class ExpenseDeleteClickListener implements View.OnClickListener {
    final ExpenseUpdateActivity activity;
    ExpenseDeleteClickListener(ExpenseUpdateActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        // For an expense titled Oil change, the prompt is the delete_expense_message text followed
        // by ", Oil change?".
        String message = activity.getString(R.string.delete_expense_message) + ", " + activity.expense.getTitle() + "?";
        ConfirmationDialogFragment fragment = DeleteDialogFragment.newInstance(message, new DeleteConfirmListener(this));
        fragment.showDialog(activity);
    }
}
