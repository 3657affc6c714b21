/*
 * Runnable that, when run, passes the captured session to RealTimeGraphPanel.plotTrace so all four
 * trace graphs are refilled.
 */
package com.obvaza.graph;

import com.obvaza.obd.ObdSession;

class GraphRefreshTask implements Runnable {
    final RealTimeGraphPanel owner;
    final ObdSession reading;
    
    GraphRefreshTask(RealTimeGraphPanel owner, ObdSession reading) {
    	this.owner = owner;
    	this.reading = reading;
    }
    
	@Override
	public void run() {
		owner.plotTrace(reading);
	}
}
