/*
 * Click listener that dismisses one dialog and then shows another, which switches the screen from
 * a choice dialog to its follow-up action dialog.
 */
package com.obvaza.util;

import android.app.Dialog;
import android.view.View;

final class DismissAndShowListener implements View.OnClickListener {

    final Dialog dismissDialog;
    final Dialog showDialog;

    DismissAndShowListener(Dialog dismissDialog, Dialog showDialog) {
        this.dismissDialog = dismissDialog;
        this.showDialog = showDialog;
    }

    @Override
    public void onClick(View v) {
        dismissDialog.dismiss();
        showDialog.show();
    }
}
