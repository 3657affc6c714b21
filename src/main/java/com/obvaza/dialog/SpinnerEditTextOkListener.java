/*
 * Handles OK in the spinner text dialog. It reads the adapter's chosen item and reports it with
 * its index to the listener, then closes.
 */
package com.obvaza.dialog;

import android.view.View;

import com.obvaza.adapter.SingleChoiceAdapter;
import com.obvaza.util.ToastUtils;

class SpinnerEditTextOkListener implements View.OnClickListener {
    final SpinnerEditTextDialogFragment owner;
    final SingleChoiceAdapter selection;

    SpinnerEditTextOkListener(SpinnerEditTextDialogFragment owner, SingleChoiceAdapter selection) {
        this.owner = owner;
        this.selection = selection;
    }

    @Override
    public void onClick(View view) {
        String item = selection.getSelectedItem();
        // With nothing chosen, a warning toast appears and the dialog stays open.
        if (item == null) {
            ToastUtils.showLongWithDefaultIcon(owner.getString(2131624871));
        } else {
            if (owner.onItemSelectedListener != null) {
                owner.onItemSelectedListener.onNameCount(item, selection.getSelectedIndex());
            }
            owner.dismissAllowingStateLoss();
        }
    }
}
