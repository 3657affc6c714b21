/*
 * Submitted from onSessionUpdated. When run, it rebuilds the owner's three graphs from the
 * captured session's snapshots, read at run time rather than at submit time.
 */
package com.obvaza.graph;

import com.obvaza.obd.ObdSession;

class GaugeUpdateRunnable implements Runnable
{
    final EngineGaugeView owner;
    final ObdSession data;

    GaugeUpdateRunnable(EngineGaugeView owner, ObdSession data)
    {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run()
    {
        owner.updateGraphs(data.getSnapshots());
    }
}
