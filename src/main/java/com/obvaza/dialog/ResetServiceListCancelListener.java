/*
 * On cancel, closes the reset dialog with a plain dismiss and leaves the repair list and
 * preferences untouched.
 */
package com.obvaza.dialog;

import android.view.View;

class ResetServiceListCancelListener implements View.OnClickListener {

    final ResetServiceListDialogFragment fragment;

    ResetServiceListCancelListener(ResetServiceListDialogFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
