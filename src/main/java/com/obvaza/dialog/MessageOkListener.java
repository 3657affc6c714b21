/*
 * Closes the message dialog when OK is pressed; it dismisses the stored fragment, not the
 * DialogInterface passed to the callback.
 */
package com.obvaza.dialog;

import android.content.DialogInterface;

class MessageOkListener implements DialogInterface.OnClickListener {

    final MessageDialog dialog;

    MessageOkListener(MessageDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.dismissAllowingStateLoss();
    }
}
