/*
 * Soft-deletes a repair when the delete dialog is confirmed, setting delete flags on the repair
 * row and its attachment rows through the content resolver instead of removing them. The user then
 * gets a toast and a sound. Depending on the fragment, either the hosting activity finishes or
 * only the dialog closes. Finally the listener's onEnd runs once and is cleared.
 */
package com.obvaza.dialog;

import android.content.ContentValues;
import android.view.View;

import com.obvaza.R;
import com.obvaza.provider2.RepairAttachTable;
import com.obvaza.provider2.RepairTable;
import com.obvaza.util.SoundPlayer;
import com.obvaza.util.ToastUtils;

class DeleteRepairConfirmListener implements View.OnClickListener {
    final DeleteRepairDialogFragment fragment;

    DeleteRepairConfirmListener(DeleteRepairDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Mark repair item as deleted
        ContentValues values = new ContentValues();
        values.put("CHT_delete", 1);

        // The row is chosen by the fragment's repair id inlined into the selection; no selection
        // args are passed.
        String repairWhereClause = "CHT_id = " + String.valueOf(fragment.getRepairId());
        fragment.getActivity().getContentResolver().update(RepairTable.getContentUri("com.obvaza"),
                values,
                repairWhereClause,
                null);

        // Mark also its attachment as deleted
        values.clear();
        // The values are cleared first so the repair table's flag column is not sent to the
        // attachment table, which uses its own column names.
        values.put("is_delete", 1);
        repairWhereClause = "repair_id=" + fragment.getRepairId();
        fragment.getActivity().getContentResolver().update(RepairAttachTable.getContentUri("com.obvaza"),
                values,
                repairWhereClause,
                null);

        // notify user the data has been deleted
        ToastUtils.showLong(fragment.getString(R.string.msg_deleted_ok));
        SoundPlayer.getInstance().playThirdSound();

        // dismiss the dialog
        if (fragment.shouldFinishActivity()) {
            // finish the activity
            fragment.getActivity().finish();
        } else {
            fragment.dismissAllowingStateLoss();
        }

        // The listener is cleared after the call, so onEnd fires at most once for this fragment.
        if (fragment.listener != null) {
            fragment.listener.onEnd();
            fragment.listener = null;
        }
    }
}
