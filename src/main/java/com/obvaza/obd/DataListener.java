/*
 * Receives the commands and sessions that ObdTracker forwards on the notifying thread.
 */
package com.obvaza.obd;

import com.obvaza.obd.compound.BaseCommand;

public interface DataListener {
    void onCommand(BaseCommand command);

    void onSession(ObdSession session);
}
