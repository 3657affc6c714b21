/*
 * Opens the warning message screen from the status card's hosting activity when the attached view
 * is clicked.
 */
package com.obvaza.graph;

import android.view.View;

import com.obvaza.activity.WarningMessageActivity;

class WarningClickListener implements View.OnClickListener {
    final ServiceStatusCard owner;
    WarningClickListener(ServiceStatusCard owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        WarningMessageActivity.start(owner.getActivity());
    }
}
