/*
 * Receives the command and session from ObdTracker's posted session-update notifications.
 */
package com.obvaza.obd;

import com.obvaza.m.obd.ObdCommand;

public interface SessionListener {
    void onSessionUpdated(ObdCommand command, ObdSession session);
}
