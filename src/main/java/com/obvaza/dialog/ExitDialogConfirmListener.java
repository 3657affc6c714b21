/*
 * Confirms the exit dialog by dismissing it and finishing the hosting activity.
 */
package com.obvaza.dialog;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

/**
 * Dismisses the dialog and finishes its activity
 */
class ExitDialogConfirmListener implements DialogInterface.OnClickListener {
    final ExitDialogFragment fragment;

    ExitDialogConfirmListener(ExitDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // finish activity and dismiss dialog
        FragmentActivity fragActivity = fragment.getActivity();
        // The activity is read before dismissing, so the reference does not depend on the fragment
        // still being attached; the null check skips finishing when there is none.
        fragment.dismissAllowingStateLoss();
        if (fragActivity != null) {
            fragActivity.finish();
        }
    }
}
