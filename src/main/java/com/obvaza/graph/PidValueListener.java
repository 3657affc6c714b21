/*
 * Redraws the card's statistics text with the session given on each update, whichever command
 * triggered it.
 */
package com.obvaza.graph;

import com.obvaza.m.obd.ObdCommand;
import com.obvaza.obd.ObdSession;
import com.obvaza.obd.SessionListener;

class PidValueListener implements SessionListener {
    final BluetoothObdCard card;

    PidValueListener(BluetoothObdCard self) {
        this.card = self;
    }

    @Override
    public void onSessionUpdated(ObdCommand command, ObdSession session) {
        card.showProtocolInfo(session);
    }
}
