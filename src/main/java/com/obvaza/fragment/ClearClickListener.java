/*
 * Asks before removing a location. A click shows a confirmation dialog with the confirm_remove
 * text, and ClearConfirmListener performs the removal once the dialog reports its end.
 */
package com.obvaza.fragment;

import android.view.View;

import com.obvaza.R;
import com.obvaza.dialog.ConfirmationDialogFragment;

class ClearClickListener implements View.OnClickListener {
    final FuelFormFragment fragment;

    ClearClickListener(FuelFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ConfirmationDialogFragment dialog = ConfirmationDialogFragment.newInstance(fragment.getString(R.string.confirm_remove), new ClearConfirmListener(this));
        dialog.showDialog(fragment.getActivity());
    }
}
