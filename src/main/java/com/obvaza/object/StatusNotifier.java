/*
 * Sends the current sync status to one listener, skipping it if it was removed between posting and
 * running.
 */
package com.obvaza.object;

class StatusNotifier implements Runnable {
	final SyncManager manager;
	final SyncStatusListener listener;

	StatusNotifier(SyncManager manager, SyncStatusListener listener) {
		this.manager = manager;
		this.listener = listener;
	}


	@Override
	public void run() {
		synchronized (manager.listenersLock) {
			if (manager.listeners.contains(listener)) {
				listener.onSyncStatusChanged(manager.status);
			}
		}
	}
}
