/*
 * Lets a session update be queued as a task. run redraws the fragment's graphs from the session
 * captured at construction.
 */
package com.obvaza.fragment;

import com.obvaza.obd.ObdSession;

class RealTimeEventRunnable implements Runnable {
    final RealTimeGraphFragment fragment;
    final ObdSession obdSession;

    RealTimeEventRunnable(RealTimeGraphFragment fragment, ObdSession obdSession){
        this.fragment = fragment;
        this.obdSession = obdSession;
    }

    @Override
    public void run() {
        fragment.updateGraphs(obdSession);
    }
}
