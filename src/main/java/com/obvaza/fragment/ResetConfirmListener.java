/*
 * Confirmation callback for ResetClickListener. It reaches the form through that listener's
 * fragment field and removes the station.
 */
package com.obvaza.fragment;

import com.obvaza.callback.StartStopCallback;

class ResetConfirmListener implements StartStopCallback {
    final ResetClickListener wrapper;

    ResetConfirmListener(ResetClickListener wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onBegin() {
    }

    @Override
    public void onEnd() {
        // Removal runs only on onEnd; onBegin does nothing.
        wrapper.fragment.removeStation();
    }
}
