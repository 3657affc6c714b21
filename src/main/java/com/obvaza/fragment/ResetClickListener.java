/*
 * Asks before removing a station. A click shows the confirm_remove dialog, and
 * ResetConfirmListener calls removeStation when the dialog reports its end.
 */
package com.obvaza.fragment;

import android.view.View;

import com.obvaza.R;
import com.obvaza.dialog.ConfirmationDialogFragment;

class ResetClickListener implements View.OnClickListener {
    final FuelFormFragment fragment;

    ResetClickListener(FuelFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ConfirmationDialogFragment dialog = ConfirmationDialogFragment.newInstance(fragment.getString(R.string.confirm_remove), new ResetConfirmListener(this));
        dialog.showDialog(fragment.getActivity());
    }
}
