/*
 * Reports SyncManager's current status to each listener on the main thread, iterating over a copy
 * so a listener may add or remove listeners during its callback.
 */
package com.obvaza.object;

import java.util.ArrayList;

class StatusBroadcaster implements Runnable {
	final SyncManager manager;

	StatusBroadcaster(SyncManager manager) {
		this.manager = manager;
	}


	@Override
	public void run() {
		synchronized (manager.listenersLock) {
			for (SyncStatusListener l : new ArrayList<SyncStatusListener>(manager.listeners)) {
				if (l != null) {
					l.onSyncStatusChanged(manager.status);
				}
			}
		}
	}
}
