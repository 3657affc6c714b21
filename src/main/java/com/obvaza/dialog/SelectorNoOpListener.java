/*
 * Click handler for a selector dialog; it takes no action for any item or button index it
 * receives.
 */
package com.obvaza.dialog;

import android.content.DialogInterface;

class SelectorNoOpListener implements DialogInterface.OnClickListener {

    final SelectorDialogFragment fragment;

    SelectorNoOpListener(SelectorDialogFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // no-op
    }
}
