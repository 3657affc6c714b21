/*
 * Handles a click by opening the owner's car selector with COPY_MISSING as the mode, so the chosen
 * cars receive the missing parts.
 */
package com.obvaza.dialog;

import android.view.View;

class CopyMissingClickListener implements android.view.View.OnClickListener {

    final ServiceItemOptionDialog owner;

    CopyMissingClickListener(ServiceItemOptionDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.showCarSelectorDialog(CopyMode.COPY_MISSING);
    }
}
