/*
 * Closes the multiple-selection dialog without saving state and does not notify any listener.
 */
package com.obvaza.dialog;

import android.view.View;

class MultipleSelectorCancelListener implements View.OnClickListener {

    final MultipleSelectorDialogFragment fragment;

    MultipleSelectorCancelListener(MultipleSelectorDialogFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismissAllowingStateLoss();
    }
}
