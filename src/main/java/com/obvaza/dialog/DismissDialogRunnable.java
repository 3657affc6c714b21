/*
 * Wraps the delete-repair dialog's dismissAllowingStateLoss in a Runnable so the dismissal can be
 * posted and run later.
 */
package com.obvaza.dialog;

class DismissDialogRunnable implements Runnable {
    final DeleteRepairDialogFragment fragment;

    DismissDialogRunnable(DeleteRepairDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.dismissAllowingStateLoss();
    }
}
