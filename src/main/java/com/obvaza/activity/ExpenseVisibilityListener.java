/*
 * Check listener that shows the activity's optionsView while the button is checked and hides it
 * otherwise.
 */
package com.obvaza.activity;

import android.view.View;
import android.widget.CompoundButton;

class ExpenseVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final ExpenseCreateActivity activity;
    ExpenseVisibilityListener(ExpenseCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // GONE, unlike INVISIBLE, also frees the space the options took in the layout.
        if (isChecked) {
            activity.optionsView.setVisibility(View.VISIBLE);
        } else {
            activity.optionsView.setVisibility(View.GONE);
        }
    }
}
