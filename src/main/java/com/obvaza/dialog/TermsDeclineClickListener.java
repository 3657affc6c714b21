/*
 * Handles refusal of the terms. It closes the dialog and finishes the host activity.
 */
package com.obvaza.dialog;

import android.view.View;

class TermsDeclineClickListener implements android.view.View.OnClickListener {

    final TermsConditionsDialogFragment owner;

    TermsDeclineClickListener(TermsConditionsDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.dismiss();
        owner.getActivity().finish();
    }
}
