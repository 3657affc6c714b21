/*
 * Shows a short "Mode Changed" toast with an icon when run; it keeps the listener passed to it.
 */
package com.obvaza.service;

import com.obvaza.util.ToastUtils;

class ModeChangedRunnable implements Runnable {
    final ObdServiceListener appState;

    ModeChangedRunnable(ObdServiceListener state) {
        appState = state;
    }

    @Override
    public void run() {
        ToastUtils.showShortWithIcon("Mode Changed", 2131230995);
    }
}
