/*
 * Closes the car selector fragment when its cancel view is clicked, leaving the selected car
 * unchanged.
 */
package com.obvaza.dialog;

import android.view.View;

class CarSelectorCancelListener implements View.OnClickListener {

    final CarSelectorFragment owner;

    CarSelectorCancelListener(CarSelectorFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.dismiss();
    }
}
