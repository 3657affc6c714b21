/*
 * Confirms a multiple selection. If nothing is selected, it shows an error toast and leaves the
 * dialog open. Otherwise it passes the selected names and positions to the listener, if one is
 * set, and then closes the dialog.
 */
package com.obvaza.dialog;

import android.view.View;

import com.obvaza.R;
import com.obvaza.util.ToastUtils;

class MultipleSelectorOkListener implements View.OnClickListener {

    final MultipleSelectorDialogFragment fragment;

    MultipleSelectorOkListener(MultipleSelectorDialogFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.adapter.getSelectedNames().length < 1) {
            ToastUtils.showLongWithDefaultIcon(fragment.getString(R.string.error_empty_selection));
        } else {
            if (fragment.listener != null) {
                fragment.listener.onItemsSelected(fragment.adapter.getSelectedNames(), fragment.adapter.getSelectedPositions());
            }
            fragment.dismissAllowingStateLoss();
        }
    }
}
