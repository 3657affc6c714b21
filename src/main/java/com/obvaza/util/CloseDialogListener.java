/*
 * Click listener that dismisses the dialog it was built with each time the view it is attached to
 * is clicked.
 */
package com.obvaza.util;

import android.app.Dialog;
import android.view.View;

final class CloseDialogListener implements View.OnClickListener {

    final Dialog dialog;

    CloseDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
