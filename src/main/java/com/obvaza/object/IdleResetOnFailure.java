/*
 * SyncManager.fail posts this task with a delay to put the status back to IDLE and broadcast that
 * to listeners.
 */
package com.obvaza.object;

class IdleResetOnFailure implements Runnable {
	final SyncManager manager;

	IdleResetOnFailure(SyncManager manager) {
		this.manager = manager;
	}


	@Override
	public void run() {
		manager.setStatus(SyncStatus.IDLE);
		manager.postNotification();
	}
}
