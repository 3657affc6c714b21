/*
 * Wraps a graph redraw for TaskExecutor. registerListeners queues it, and run calls updateGraphs
 * with the session given at construction.
 */
package com.obvaza.fragment;

import com.obvaza.obd.ObdSession;

class RealTimeUpdateRunnable implements Runnable {
    final RealTimeGraphFragment fragment;
    final ObdSession obdSession;

    RealTimeUpdateRunnable(RealTimeGraphFragment fragment, ObdSession obdSession){
        this.fragment = fragment;
        this.obdSession = obdSession;
    }

    @Override
    public void run() {
        fragment.updateGraphs(obdSession);
    }
}
