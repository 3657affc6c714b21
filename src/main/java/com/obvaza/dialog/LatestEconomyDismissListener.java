/*
 * Closes the latest-economy dialog by dismissing its fragment without saving state when the button
 * is tapped.
 */
package com.obvaza.dialog;

import android.view.View;

class LatestEconomyDismissListener implements View.OnClickListener {

    final LatestEconomyDialogFragment fragment;

    LatestEconomyDismissListener(LatestEconomyDialogFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismissAllowingStateLoss();
    }
}
