/*
 * Handles confirmation by soft-deleting one gas record. It sets Gas_delete to 1 on the row whose
 * GAS_ID matches the owner's id, shows a generic error if no row changed, then plays a sound and
 * closes.
 */
package com.obvaza.dialog;

import android.content.ContentValues;
import android.view.View;

import com.obvaza.provider2.GasTable;
import com.obvaza.util.ToastUtils;
import com.obvaza.util.SoundPlayer;

class DeleteGasConfirmListener implements android.view.View.OnClickListener {

    final DeleteGasDialogFragment owner;

    DeleteGasConfirmListener(DeleteGasDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ContentValues values = new ContentValues();
        values.put("Gas_delete", 1);
        String selection = "GAS_ID = " + owner.getGasId();
        int rows = owner.getActivity().getContentResolver()
                .update(GasTable.getContentUri("com.obvaza"), values, selection, null);
        // Zero rows means no row matched the id. The sound still plays and the dialog still
        // closes.
        if (rows == 0) {
            ToastUtils.showGenericError();
        }
        SoundPlayer.getInstance().playThirdSound();
        owner.dismiss();
    }
}
