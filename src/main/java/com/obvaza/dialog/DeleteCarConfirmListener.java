/*
 * Handles confirmation in the delete car dialog. It dismisses the dialog, passes the "ExtraId"
 * argument to the service launcher's loadCar, then plays the third sound.
 */
package com.obvaza.dialog;

import android.content.DialogInterface;

import com.obvaza.util.ServiceLauncher;
import com.obvaza.util.SoundPlayer;

class DeleteCarConfirmListener implements DialogInterface.OnClickListener {

    final DeleteCarDialogFragment owner;

    DeleteCarConfirmListener(DeleteCarDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.dismissAllowingStateLoss();
        // When the "ExtraId" argument is missing, getLong returns 0.
        ServiceLauncher.getInstance(owner.getActivity()).loadCar(owner.getArguments().getLong("ExtraId"));
        SoundPlayer.getInstance().playThirdSound();
    }
}
