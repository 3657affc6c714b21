/*
 * On cancel, closes the logout dialog without saving state and performs none of the logout steps.
 */
package com.obvaza.dialog;

import android.content.DialogInterface;

class LogoutCancelListener implements DialogInterface.OnClickListener {

    final LogoutDialogFragment fragment;

    LogoutCancelListener(LogoutDialogFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.dismissAllowingStateLoss();
    }
}
