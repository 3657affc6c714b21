package com.obvaza.fragment;

import com.obvaza.callback.StartStopCallback;

class ResetConfirmListener implements StartStopCallback {
    final ResetClickListener wrapper;

    ResetConfirmListener(ResetClickListener wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onEnd() {
        // Removal runs only on onEnd; onStart does nothing.
        wrapper.fragment.removeStation();
    }
}
