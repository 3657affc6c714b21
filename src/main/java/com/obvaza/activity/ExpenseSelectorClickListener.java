/*
 * Click handler that opens a selector dialog over the choices list it was built with. The picked
 * name reaches the activity's titleField through SelectorResultListener.
 */
package com.obvaza.activity;

import android.view.View;

import com.obvaza.dialog.SelectorDialogFragment;

import java.util.List;

class ExpenseSelectorClickListener implements View.OnClickListener {
    final ExpenseCreateActivity activity;
    final List choices;
    ExpenseSelectorClickListener(ExpenseCreateActivity activity, List choices) {
        this.activity = activity;
        this.choices = choices;
    }
    @Override
    public void onClick(View view) {
        SelectorDialogFragment.showDialog(activity, null, choices, new SelectorResultListener(this));
    }
}
