/*
 * Callback handed to the confirmation dialog opened by ClearClickListener. It reaches the form
 * through that listener's fragment field to remove the location.
 */
package com.obvaza.fragment;

import com.obvaza.callback.StartStopCallback;

class ClearConfirmListener implements StartStopCallback {
    final ClearClickListener wrapper;

    ClearConfirmListener(ClearClickListener wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onBegin() {
    }

    @Override
    public void onEnd() {
        // Removal runs only on onEnd; onBegin does nothing.
        wrapper.fragment.removeLocation();
    }
}
