/*
 * Runnable that, when run, hands the captured session's snapshot list to FuelTrimPanel.plotTrace
 * so both trace graphs are redrawn.
 */
package com.obvaza.graph;

import com.obvaza.obd.ObdSession;

class FuelTrimUpdater implements Runnable {
		final FuelTrimPanel owner;
		final ObdSession reading;
		
		FuelTrimUpdater(FuelTrimPanel owner, ObdSession reading) {
			this.owner = owner;
			this.reading = reading;
		}
		@Override
		public void run() {
			owner.plotTrace(reading.getSnapshots());
		}   	
    }
