/*
 * Confirmation callback used by the car header. When the dialog completes, it stops the polling
 * run held in the header fragment's carSelection. onBegin does nothing.
 */
package com.obvaza.fragment;

import com.obvaza.callback.StartStopCallback;

class CarClearCallback implements StartStopCallback {
    final CarClickListener clickListener;

    CarClearCallback(CarClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onEnd() {
        clickListener.fragment.carSelection.stopPolling();
    }

    @Override
    public void onBegin() {
    }
}
