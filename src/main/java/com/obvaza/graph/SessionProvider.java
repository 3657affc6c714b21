package com.obvaza.graph;

import com.obvaza.application.CurrentCarManager;
import com.obvaza.obd.ObdPollingManager;
import com.obvaza.obd.ObdSession;

/**
 * The session the real-time card draws: the running one, or an empty one for the selected car
 * while no connection runs.
 */
class SessionProvider {

    static ObdSession getSession() {
        ObdSession session = ObdPollingManager.getInstance().getCurrentRequest();
        return session != null ? session : new ObdSession(CurrentCarManager.getInstance().getCar(), 0);
    }
}
