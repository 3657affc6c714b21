/*
 * Gathers data from the OBD layer into the card's shared fields: ECU headers on each session, and
 * unsupported commands and response times on each command. The speed text is built here and posted
 * to the card through UpdateStatusRunnable instead of being set directly.
 */
package com.obvaza.graph;

import com.obvaza.m.obd.CanHeader;
import com.obvaza.obd.DataListener;
import com.obvaza.obd.ObdSession;
import com.obvaza.obd.compound.CommandStatus;
import com.obvaza.obd.compound.BaseCommand;

import java.util.List;

class ObdDataListener implements DataListener {
    final BluetoothObdCard card;

    ObdDataListener(BluetoothObdCard self) {
        this.card = self;
    }

    @Override
    public void onSession(ObdSession session) {
        if (session != null) {
            StringBuilder val = new StringBuilder();
            List<CanHeader> headers = session.getPidValues();
            // Headers are joined with commas and no trailing comma, so an empty list gives an
            // empty string. A null session leaves ecuIds unchanged.
            for (int i = 0; i < headers.size(); i++) {
                CanHeader header = headers.get(i);
                val.append(header.getHeader());
                if (i != headers.size() - 1) {
                    val.append(",");
                }
            }
            card.ecuIds = val.toString();
        }
    }

    @Override
    public void onCommand(BaseCommand command) {
        // The loop timer is stopped on entry and started again on exit, so the Loop Speed reading
        // is taken between those two calls.
        card.loopTimer.stop();

        if (CommandStatus.NOT_SUPPORTED.equals(command.getStatus())) {
            // The contains check keeps each unsupported command listed once, and the cached text
            // is rebuilt only when a new entry is added.
            if (!card.unsupportedPids.contains(command.getPid())) {
                card.unsupportedPids.add(command.getPid());
                card.unsupportedPidList = card.unsupportedPids.toString();
            }
        }
        if (card.trackedPids.contains(command.getPid())) {
            long networkTime = command.getResponseTime();

            StringBuilder val = new StringBuilder();
            // The response time is divided by 1000.0, so 250 shows as 0.25 sec.
            val.append("Network Speed: ").append(networkTime / 1000.0).append(" sec");
            val.append("\n");
            val.append("Data Processing Speed: ").append(command.getProcessingTime());
            val.append("\n");
            val.append("Loop Speed: ").append(card.loopTimer.getElapsedText());
            val.append("\n");

            String pidValue = command.getName() + ": " + networkTime / 1000.0 + " sec";
            // Storing by ordinal replaces this command's earlier line. The loop below then appends
            // every stored line in ascending key order.
            card.speedByPid.put(command.getPid().ordinal(), pidValue);

            for (int i = 0; i < card.speedByPid.size(); i++) {
                int key = card.speedByPid.keyAt(i);
                val.append(card.speedByPid.get(key));
                if (i != card.speedByPid.size() - 1) {
                    val.append("\n");
                }
            }
            final String speedStr = val.toString();
            card.post(new UpdateStatusRunnable(this, speedStr));
        }
        card.loopTimer.start();
    }
}
