/*
 * Handles a tap in the selector dialog. It looks up the tapped row in the owner's adapter, reports
 * the row's text and index to the listener when one is set, then closes.
 */
package com.obvaza.dialog;

import android.content.DialogInterface;

class SelectorItemClickListener implements DialogInterface.OnClickListener {

    final SelectorDialogFragment owner;

    SelectorItemClickListener(SelectorDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // whichButton holds the tapped row's position and is used as the adapter index.
        String item = owner.adapter.getItem(whichButton);
        if (owner.onItemSelectedListener != null) {
            owner.onItemSelectedListener.onNameCount(item, whichButton);
        }
        owner.dismissAllowingStateLoss();
    }
}
