/*
 * Reacts to finished OBD commands for the trouble-code screen; only a code reset and the DTC count
 * change the UI, and every other command is ignored.
 */
package com.obvaza.activity;

import com.obvaza.obd.ObdSession;
import com.obvaza.obd.SessionListener;
import com.obvaza.m.obd.ObdCommand;

class ObdCommandResultListener implements SessionListener {
    private final ObdTroubleCodeActivity activity;

    ObdCommandResultListener(ObdTroubleCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSessionUpdated(ObdCommand command, ObdSession session) {
        switch (command) {
            // Emptying the adapter before requesting again keeps the old codes from showing after
            // the reset.
            case RESET_TROUBLE_CODES:
                //reset local collection, fast UI update
                activity.codeAdapter.setItems(null);
                activity.codeAdapter.notifyDataSetChanged();

                //request the codes again
                activity.requestCodes();

                break;
            case DTC_NUMBER:
                // Shows the session's snapshot index as text in voltageText.
                activity.voltageText.setText(String.valueOf(session.getSnapshotIndex()));
                break;
            default: //no update needed for now
        }
    }
}
