/*
 * Closes the service item dialog when clicked, without changing any repair data.
 */
package com.obvaza.dialog;

import android.view.View;

class ServiceDismissClickListener implements View.OnClickListener {

    final ServiceItemOptionDialog owner;

    ServiceDismissClickListener(ServiceItemOptionDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.dismissAllowingStateLoss();
    }
}
