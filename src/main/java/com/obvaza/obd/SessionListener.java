package com.obvaza.obd;

import com.obvaza.obd.model.ObdPid;

/**
 * May be skipped when the main thread has too many updates pending.
 */
public interface SessionListener {
    void onSessionUpdated(ObdPid command, ObdSession session);
}
