package com.obvaza.fragment.settings;

import android.view.View;

import com.obvaza.application.ServiceLocator;

/**
 * Sends the stored OBD diagnostic log to the developer.
 */
class LogClickListener implements View.OnClickListener {
    final AboutFragment fragment;

    LogClickListener(final AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        ServiceLocator.getObdPollingManager().startSession();
    }
}
