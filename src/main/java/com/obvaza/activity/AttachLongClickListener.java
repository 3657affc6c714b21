/*
 * Opens the attach-action dialog on a long press, but only while RepairEditActivity holds a third
 * photo entry.
 */
package com.obvaza.activity;

import android.view.View;

import com.obvaza.dialog.AttachActionDialog;

class AttachLongClickListener implements View.OnLongClickListener {
    final RepairEditActivity activity;

    AttachLongClickListener(RepairEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        if (activity.photoEntryThree != null) {
            AttachActionDialog.showDialog(activity, new AttachActionCallback(this));
            // Returning true consumes the long press. With no third photo it returns false, so the
            // event is not consumed.
            return true;
        }
        return false;
    }
}
